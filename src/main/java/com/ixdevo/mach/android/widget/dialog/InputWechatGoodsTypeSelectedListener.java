package com.ixdevo.mach.android.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

class InputWechatGoodsTypeSelectedListener implements android.widget.AdapterView.OnItemSelectedListener{
    final InputWechatGoodsTypeInfoDialog dialog;

    InputWechatGoodsTypeSelectedListener(InputWechatGoodsTypeInfoDialog inputwechatgoodstypeinfodialog){
        dialog = inputwechatgoodstypeinfodialog;
    }

    /**
     * Stores the spinner position. onNothingSelected keeps the last index.
     */
    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l){
        dialog.selectedIndex = i;
    }

    @Override
    public void onNothingSelected(AdapterView adapterview){
    }
}
