package com.ixdevo.mach.android.widget.dialog;

import android.view.View;
import android.widget.AbsListView;

class CommonTemplateScrollListener implements android.widget.AbsListView.OnScrollListener{
    final CommonTemplateDialog dialog;

    CommonTemplateScrollListener(CommonTemplateDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount){
    }

    /**
     * The position is saved only when scrolling goes idle (SCROLL_STATE_IDLE), but the offset is refreshed
     * on every state change.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState){
        // remember the scroll position once scrolling stops
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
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
