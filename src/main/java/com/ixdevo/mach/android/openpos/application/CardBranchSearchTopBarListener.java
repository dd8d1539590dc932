/*
 * Drives the top bar of the branch-selection screen. The left button leaves a keyword search or
 * cancels the screen. The right button opens a text-entry dialog, and SearchKeywordHandler takes
 * the dialog's result and puts the activity into search mode.
 */
package com.ixdevo.mach.android.openpos.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class CardBranchSearchTopBarListener implements TopBarListener {
    /**
     * The owning screen. SearchKeywordHandler reaches it through this field to run the search and
     * set searchMode.
     */
    final SelectCardTransCardBranchActivity activity;

    CardBranchSearchTopBarListener(SelectCardTransCardBranchActivity activity) {
        this.activity = activity;
    }

    /**
     * The back button first leaves search mode and restores the list. Only outside search does it
     * finish, with RESULT_CANCELED and an empty extras bundle.
     */
    @Override
    public void onLeftClick() {
        if (this.activity.searchMode) {
            this.activity.resetSearch();
        } else {
            Intent intent = new Intent();
            intent.putExtras(new Bundle());
            this.activity.setResult(Activity.RESULT_CANCELED, intent);
            this.activity.activity.finish();
        }
    }

    @Override
    public void onRightClick() {
        // The handler keeps a reference to this listener, so it can reach the same activity when
        // the dialog posts the keyword.
        SearchKeywordHandler nextHandle = new SearchKeywordHandler(this);
        new CommonChooseDialog(this.activity.activity, R.layout.choose_dialog_with_edittext, nextHandle, "搜索", "输入搜索关键字", "确定", "取消").show();
    }
}
