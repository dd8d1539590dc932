package com.ixdevo.mach.android.widget.dialog;

import android.view.View;
import android.widget.AbsListView;

class CommonTemplateScrollListener implements android.widget.AbsListView.OnScrollListener{
    final CommonTemplateDialog dialog;

    CommonTemplateScrollListener(CommonTemplateDialog commontemplatedialog){
        dialog = commontemplatedialog;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k){
    }

    /**
     * The position is saved only when scrolling goes idle (state 0), but the offset is refreshed
     * on every state change.
     */
    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i){
        // remember the scroll position once scrolling stops
        if(i == 0)
            dialog.selectedPosition = dialog.listView.getFirstVisiblePosition();
        if(dialog.items != null){
            int k = 0;
            View view = dialog.listView.getChildAt(0);
            if(view != null)
                k = view.getTop();
            dialog.selectionOffset = k;
        }
    }
}
