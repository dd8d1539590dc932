/*
 * A long press on the code view shows the activity's more-options dialog and stretches that dialog
 * to the full width of the default display.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.view.Display;
import android.view.View;

class ShowMachTrCodeLongClickListener implements View.OnLongClickListener {
    final ShowMachTrCodeActivity activity;

    ShowMachTrCodeLongClickListener(ShowMachTrCodeActivity activity) {
        this.activity = activity;
    }


    /**
     * 弹出保存分享图片对话框
     */
    @Override
    public boolean onLongClick(View v) {
        activity.moreButtonDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams layoutParams = activity.moreButtonDialog.getWindow().getAttributes();
        // The width is changed after show() by reading the window attributes, editing them and
        // writing them back.
        layoutParams.width = display.getWidth();
        activity.moreButtonDialog.getWindow().setAttributes(layoutParams);
        // Returning false reports the long press as not consumed.
        return false;
    }
}
