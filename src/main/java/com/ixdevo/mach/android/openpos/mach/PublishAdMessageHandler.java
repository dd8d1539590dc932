/*
 * UI-thread dispatcher for the ad publishing screen, keyed on message codes defined in
 * MachPublishAdWebViewActivity. It updates the top bar, opens the photo and more-actions choices,
 * and shows the WeChat share dialog or a download failure dialog. It also drives the static
 * WebView: stepping back and reloading, or clearing history and reloading the start URL. Most
 * branches read msg.obj, so each sender must attach the object type its branch casts to.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.WindowManager;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;

class PublishAdMessageHandler
        extends Handler {
    final MachPublishAdWebViewActivity activity;

    PublishAdMessageHandler(MachPublishAdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int i = msg.what;
        Object argument;
        // msg.obj is an Integer icon type. A null object, or a value other than grey, gold, silver
        // or copper, leaves the icon unchanged.
        if (i == MachPublishAdWebViewActivity.MESSAGE_CHANGE_ICO) {
            argument = (Integer) msg.obj;
            if (argument != null) {
                if (((Integer) argument).intValue() == MachPublishAdWebViewActivity.ICO_TYPE_GREY) {
                    this.activity.topBar.setRightImageResource(R.drawable.microfinance_grey_ico);
                } else if (((Integer) argument).intValue() == MachPublishAdWebViewActivity.ICO_TYPE_GOLD) {
                    this.activity.topBar.setRightImageResource(R.drawable.microfinance_gold_ico);
                } else if (((Integer) argument).intValue() == MachPublishAdWebViewActivity.ICO_TYPE_SILVER) {
                    this.activity.topBar.setRightImageResource(R.drawable.microfinance_silver_ico);
                } else if (((Integer) argument).intValue() == MachPublishAdWebViewActivity.ICO_TYPE_COPPER) {
                    this.activity.topBar.setRightImageResource(R.drawable.microfinance_copper_ico);
                }
            }
        } else if (i == MachPublishAdWebViewActivity.MESSAGE_CHANGE_TITLE) {
            argument = (String) msg.obj;
            if (argument != null) {
                this.activity.topBar.setTitle((String) argument);
            }
        } else if (i == MachPublishAdWebViewActivity.MESSAGE_UPLOAD_AND_MODIFY_PHOTO) {
            // msg.obj selects the action: 1 calls chosePic, 2 calls openCamera, and 3 shows the
            // more-actions dialog, but only if that dialog exists.
            argument = (Integer) msg.obj;
            if (argument != null) {
                if (((Integer) argument).intValue() == 1) {
                    this.activity.chosePic();
                } else if (((Integer) argument).intValue() == 2) {
                    this.activity.openCamera();
                } else if ((((Integer) argument).intValue() == 3) && (this.activity.moreButtonChooseDialog != null)) {
                    this.activity.moreButtonChooseDialog.show();
                    // The width is set after show() and stretches the dialog window to the display
                    // width. For example, on a 720-pixel display the dialog becomes 720 pixels
                    // wide.
                    Display display = this.activity.getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams layoutParams = this.activity.moreButtonChooseDialog.getWindow().getAttributes();
                    layoutParams.width = display.getWidth();
                    this.activity.moreButtonChooseDialog.getWindow().setAttributes(layoutParams);
                }
            }
        } else if (i == MachPublishAdWebViewActivity.MESSAGE_LEFT_BUTTON_VISIBLE) {
            // Unlike the other branches, these two require a non-null Boolean in msg.obj, because
            // it is unboxed directly.
            argument = (Boolean) msg.obj;
            if (this.activity.topBar != null) {
                this.activity.topBar.setLeftButtonVisible(((Boolean) argument).booleanValue());
            }
        } else if (i == MachPublishAdWebViewActivity.MESSAGE_RIGHT_BUTTON_VISIBLE) {
            argument = (Boolean) msg.obj;
            if (this.activity.topBar != null) {
                this.activity.topBar.setRightButtonVisible(((Boolean) argument).booleanValue());
            }
        } else if (i == MachPublishAdWebViewActivity.MESSAGE_WECHAT_SHARE) {
            argument = (Integer) msg.obj;
            if (argument != null) {
                // Any result other than GET_ICO_SUCCESS shows the failure dialog. On success, the
                // share dialog opens only if it exists and is not already showing.
                if (((Integer) argument).intValue() == MachPublishAdWebViewActivity.MESSAGE_WECHAT_SHARE_GET_ICO_SUCCESS) {
                    if ((this.activity.wechatShareChooseDialog != null) && (!this.activity.wechatShareChooseDialog.isShowing())) {
                        this.activity.wechatShareChooseDialog.show();
                    }
                } else {
                    PosCommonUtils.showTitledDialog(this.activity.context, "下载图片失败，请稍后再试!");
                }
            }
        } else if (i == MachPublishAdWebViewActivity.MESSAGE_CHANGE_RIGHT_BUTTON) {
            // The right button state comes from static fields, not from the message. Only the
            // exact string "true" shows the button with rightButtonReturnButtonText; any other
            // value, including null, hides it.
            if ((MachPublishAdWebViewActivity.rightButtonVisableFlag != null) && (MachPublishAdWebViewActivity.rightButtonVisableFlag.equals("true"))) {
                if (this.activity.topBar != null) {
                    this.activity.topBar.setRightButtonVisible(true);
                    this.activity.topBar.setRightText(MachPublishAdWebViewActivity.rightButtonReturnButtonText);
                }
            } else if (this.activity.topBar != null) {
                this.activity.topBar.setRightButtonVisible(false);
            }
        } else if (i == MachPublishAdWebViewActivity.MESSAGE_BACK) {
            // The screen steps back only when the WebView has history. It then always schedules a
            // delayed reload and closes the progress dialog.
            if (MachPublishAdWebViewActivity.webview.canGoBack()) {
                this.activity.doSubContentBack();
            }
            new WebReloadThread(this).start();
            PosCommonUtils.dismissProgressDialog();
        } else if ((i == MachPublishAdWebViewActivity.MESSAGE_CLEAR_ALL_AND_RELOAD) && (MachPublishAdWebViewActivity.webview != null)) {
            // Clearing history before loading the start URL, then marking the screen as
            // cannot-go-back, leaves the start page with no earlier page behind it.
            MachPublishAdWebViewActivity.webview.clearHistory();
            MachPublishAdWebViewActivity.webview.loadUrl(MachPublishAdWebViewActivity.url);
            this.activity.subContentIndex = MyActivity.CONTENT_CANNOT_GO_BACK;
        }
    }
}
