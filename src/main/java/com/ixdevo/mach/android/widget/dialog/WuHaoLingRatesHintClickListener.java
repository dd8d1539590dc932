package com.ixdevo.mach.android.widget.dialog;

import android.view.View;

class WuHaoLingRatesHintClickListener implements android.view.View.OnClickListener{
    final WuHaoLingRatesHintDialog dialog;

    WuHaoLingRatesHintClickListener(WuHaoLingRatesHintDialog wuhaolingrateshintdialog){
        dialog = wuhaolingrateshintdialog;
    }

    /**
     * Any click closes the hint without notifying anyone.
     */
    @Override
    public void onClick(View view){
        dialog.dismiss();
    }
}
