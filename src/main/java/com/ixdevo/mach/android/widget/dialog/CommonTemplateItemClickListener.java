/*
 * Turns a row click in the template list into a call to selectItem, after first recording the
 * list's first visible position.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

class CommonTemplateItemClickListener implements android.widget.AdapterView.OnItemClickListener{
    final CommonTemplateDialog dialog;

    CommonTemplateItemClickListener(CommonTemplateDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int i, long id){
        // XListView's header is row 0, so the first item is at position 1.
        i -= 1;
        // This position is stored even when the check below rejects the click.
        dialog.selectedPosition = dialog.listView.getFirstVisiblePosition();
        // Indexes past the end are ignored. For example, with five items, position 6 becomes index
        // 5, which fails the check against size - 1 = 4.
        if(dialog.items != null && dialog.items.size() != 0 && i <= -1 + dialog.items.size())
            dialog.selectItem(i);
    }
}
