/*
 * Recomputes the order total shown in textTotalAmount on every text change in the quantity field,
 * and shows a toast when the quantity falls outside 1 to 1000.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixdevo.mach.android.util.PosCommonUtils;

class BuyCountTextWatcher implements TextWatcher {
    final LeshuaXiaoiBuyActivity activity;

    BuyCountTextWatcher(LeshuaXiaoiBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int quantity = activity.getCount();
        // The toast is only a notice; the total below is still computed and shown for an
        // out-of-range quantity.
        if (quantity < 1 || quantity > 1000) {
            PosCommonUtils.showToast(activity._this, "1个订单购买数量最少1个，最多购买1000个");
        }
        
        // For example, a quantity of 3 at a unit price of 500 gives 1500 for formatFenToYuan.
        long price = quantity * activity.getUnitPrice();
        activity.textTotalAmount.setText("￥" + PosCommonUtils.formatFenToYuan(price));
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
    }
}
