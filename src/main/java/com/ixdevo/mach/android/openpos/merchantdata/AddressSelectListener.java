package com.ixdevo.mach.android.openpos.merchantdata;

import android.text.TextUtils;

import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.address.AddressPicker;

/**
 * Receives the address picker result and writes province, city and area into the address activity.
 */
class AddressSelectListener implements AddressPicker.AddressPickerListener {
    final MerchMyDetailAddressActivity activity;

    AddressSelectListener(MerchMyDetailAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String paramString) {
        // Errors are logged and shown as a short toast. Stored address fields stay unchanged.
        AppLog.logDebug("LePOS_Privilege", paramString);
        PosCommonUtils.showToast(this.activity.context, paramString);
    }

    @Override
    public void onAddressSelected(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6) {
        AppLog.logDebug("LePOS_Privilege", new StringBuilder().append(paramString1).append(paramString2).append(paramString3).append(paramString4).append(paramString5).append(paramString6).toString());
        // Only the first, third and fifth arguments are stored. The others are only logged.
        this.activity.province = paramString1;
        this.activity.city = paramString3;
        this.activity.area = paramString5;
        // The item text is set only when province and city are both non-empty. Area is not checked
        // before it is appended.
        if ((!TextUtils.isEmpty(this.activity.province)) && (!TextUtils.isEmpty(this.activity.city)))
            this.activity.setChooseItemText(this.activity.provCityItem, true, new StringBuilder().append(this.activity.province).append(this.activity.city).append(this.activity.area).toString());
    }
}
