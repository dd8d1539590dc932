/*
 * Receives the province and city picked in BankAreaPicker and writes them into
 * LoanBankCardActivity's shared fields and its city label. When the city differs from one picked
 * earlier, the chosen branch is cleared, since it was picked under the old city. Either that
 * change or a first pick sets bankSelected.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.personalloan.registry.BankAreaPicker;
import com.ixdevo.mach.android.util.PosCommonUtils;

class BankCardRegionListener implements BankAreaPicker.AreaSelectCallback {
    final LoanBankCardActivity activity;

    BankCardRegionListener(LoanBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String province, String provinceCode, String cityName, String cityCode) {
        // Runs only when an earlier city code exists and differs from the new one. Picking the
        // same city again keeps the branch label and branchCode as they were.
        if (!(TextUtils.isEmpty(this.activity.cityCode) || this.activity.cityCode.equals(cityCode))) {
            this.activity.bankSelected = true;
            this.activity.tv_bankcard_bank_detial.setText("");
            this.activity.branchCode = "";
        }
        // A first pick, with no earlier city code, also sets bankSelected but has no branch to
        // clear.
        if (TextUtils.isEmpty(this.activity.cityCode)) {
            this.activity.bankSelected = true;
        }
        this.activity.cityCode = cityCode;
        this.activity.tv_bankcard_city.setTextColor(ContextCompat.getColor(this.activity.context, R.color.text_color));
        // bankArea holds the province name, as fillSavedCard's findCityCode expects, and the label
        // shows it directly before the city name.
        this.activity.bankArea = province;
        this.activity.bankCity = cityName;
        this.activity.tv_bankcard_city.setText(this.activity.bankArea + this.activity.bankCity);
    }

    @Override
    public void onError(String errorMsg) {
        PosCommonUtils.showToast(this.activity.context, errorMsg);
    }
}
