/*
 * Receives the keyword from the search dialog. When it is non-empty, the handler filters the
 * branch list and switches the screen into search mode.
 */
package com.ixdevo.mach.android.openpos.application;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.PosCommonUtils;

class SearchKeywordHandler extends Handler {
    final CardBranchSearchTopBarListener listener;

    SearchKeywordHandler(CardBranchSearchTopBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // what 1 carries the typed keyword as obj, and other what values are ignored.
            case 1:
                String keyword = (String) message.obj;
                if ((keyword == null) || (keyword.equals(""))) {
                    PosCommonUtils.showTitledDialog(this.listener.activity, "您输入的搜索内容为空！");
                } else {
                    // The order is: search, rebind the list, hide the right button so no new
                    // search dialog can be opened, then set searchMode so the back button resets
                    // the list instead of closing.
                    this.listener.activity.searchBranches(keyword);
                    this.listener.activity.bindList();
                    this.listener.activity.topBar.setRightButtonVisible(false);
                    this.listener.activity.searchMode = true;
                }
                break;
            default:
        }
    }
}
