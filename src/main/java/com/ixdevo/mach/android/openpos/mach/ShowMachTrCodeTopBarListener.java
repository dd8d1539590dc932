/*
 * Top bar callbacks: the left button finishes the activity, and the right button shows the
 * more-options dialog at full screen width, the same sizing the long-press listener applies.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.view.Display;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class ShowMachTrCodeTopBarListener implements TopBarListener {
    final ShowMachTrCodeActivity activity;

    ShowMachTrCodeTopBarListener(ShowMachTrCodeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLeftClick() {
        activity._this.finish();
    }

    @Override
    public void onRightClick() {
        activity.moreButtonDialog.show();
        // 控制对话框的大小
        Display display = activity.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams layoutParams = activity.moreButtonDialog.getWindow().getAttributes();
        // The dialog is widened to the default display's width after show(), by writing the edited
        // attributes back to its window.
        layoutParams.width = display.getWidth();
        activity.moreButtonDialog.getWindow().setAttributes(layoutParams);

    }
}
