/*
 * Dismisses WuHaoLingRatesHintDialog when its bound view is clicked; the back-key listener does
 * the same.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.view.View;

class WuHaoLingRatesHintClickListener implements android.view.View.OnClickListener{
    final WuHaoLingRatesHintDialog dialog;

    WuHaoLingRatesHintClickListener(WuHaoLingRatesHintDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view){
        dialog.dismiss();
    }
}
