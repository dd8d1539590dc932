/*
 * Keeps InputWechatGoodsTypeInfoDialog.selectedIndex equal to the spinner's current position,
 * which the confirm listener reads.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

class InputWechatGoodsTypeSelectedListener implements android.widget.AdapterView.OnItemSelectedListener{
    final InputWechatGoodsTypeInfoDialog dialog;

    InputWechatGoodsTypeSelectedListener(InputWechatGoodsTypeInfoDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id){
        dialog.selectedIndex = position;
    }

    /**
     * selectedIndex is left unchanged here, so the last choice stands.
     */
    @Override
    public void onNothingSelected(AdapterView parent){
    }
}
