/*
 * Forwards a tapped row of a CustomListBottomiOSDialog list to the dialog's listener, passing the
 * row's value as text.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.view.View;
import android.widget.AdapterView;

class BottomIosListItemClickListener implements AdapterView.OnItemClickListener {
    final CustomListBottomiOSDialog dialog;

    BottomIosListItemClickListener(CustomListBottomiOSDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.listener != null) {
            String item = "";

            // A row value that is not a String makes the cast throw, so the text stays empty.
            try{
                item = (String)parent.getItemAtPosition(position);
            }catch (Exception e){
                //取值失败时保持为空
            }

            if(item == null)
                item = "";

            // The dialog closes only when the listener returns true.
            if(dialog.listener.onItemSelected(view, position, item))
                dialog.dismiss();
        }
    }
}
