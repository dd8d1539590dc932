/*
 * Applies changes the web page requests to the main-thread UI, chosen by msg.what: the title icon,
 * the title, photo picking, the right button, going back, clearing history with a reload, the
 * top-bar colour, and a plain back for code 101. Several branches read static fields of
 * MachInfoWebViewActivity such as url and rightButtonVisableFlag. The back and clear branches hand
 * the reload to a short thread that sleeps, then posts the reload to the UI thread.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.chooseDialog.MoreButtonChooseDialog;

class WebViewMessageHandler extends Handler {
    final MachInfoWebViewActivity activity;

    WebViewMessageHandler(MachInfoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        // Counts the steps of the clear-all loop, so that loop stops after 100 steps even if
        // canGoBack stays true.
        int i = 0;
        AppLog.logInfo(activity.TAG, "what=" + what);
        if (what == MachInfoWebViewActivity.MESSAGE_CHANGE_ICO) {
            Integer icoType = (Integer) msg.obj;
            // A null icon type, or one that matches none of the five constants, leaves the current
            // icon.
            if (icoType != null) {
                if (icoType == MachInfoWebViewActivity.ICO_TYPE_GREY) {
                    activity.topBar.setTitleImageResource(R.drawable.microfinance_grey_ico);
                } else if (icoType == MachInfoWebViewActivity.ICO_TYPE_GOLD) {
                    activity.topBar.setTitleImageResource(R.drawable.microfinance_gold_ico);
                } else if (icoType == MachInfoWebViewActivity.ICO_TYPE_SILVER) {
                    activity.topBar.setTitleImageResource(R.drawable.microfinance_silver_ico);
                } else if (icoType == MachInfoWebViewActivity.ICO_TYPE_COPPER) {
                    activity.topBar.setTitleImageResource(R.drawable.microfinance_copper_ico);
                } else if (icoType == MachInfoWebViewActivity.ICO_TYPE_RECORDS) {
                    activity.topBar.setTitleImageResource(R.drawable.microfinance_records_ico);
                }

            }
        } else if (what == MachInfoWebViewActivity.MESSAGE_CHANGE_TITLE) {
            String changeTitle = (String) msg.obj;
            AppLog.logInfo(activity.TAG, "changeTitle=" + changeTitle);

            // url is a static field of the activity; while it starts with T0_TRADING_EXTRACT the
            // title is kept whatever the message says, and a null title is also ignored.
            if (MachInfoWebViewActivity.url.startsWith(MachInfoWebViewActivity.T0_TRADING_EXTRACT)) {
                // T+0交易提现页面不修改标题
            } else {
                if (changeTitle != null) {
                    activity.topBar.setTitle(changeTitle);
                }
            }

        } else if (what == MachInfoWebViewActivity.MESSAGE_UPLOAD_AND_MODIFY_PHOTO) {
            Integer photoType = (Integer) msg.obj;
            if (photoType != null) {
                // Type 1 calls chosePic and type 2 calls openCamera directly; types 3 and 4 show a
                // bottom chooser whose choices go to photoHandler; any other type does nothing.
                if (photoType == 1) {
                    activity.chosePic();
                } else if (photoType == 2) {
                    activity.openCamera();
                } else if (photoType == 3) {//分别选择，照相和本地图片
                    activity.moreButtonChooseDialog = new MoreButtonChooseDialog(
                            activity._this, R.layout.select_photo_choose_dialog,
                            activity.photoHandler);
                    activity.moreButtonChooseDialog.getWindow().setGravity(
                            Gravity.BOTTOM); // 显示在底部
                    activity.moreButtonChooseDialog.show();
                    Display d = activity.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高

                    android.view.WindowManager.LayoutParams p = activity.moreButtonChooseDialog
                            .getWindow().getAttributes(); // 获取对话框当前的参数值
                    // The chooser is stretched to the full display width, for example 1080 px on a
                    // display 1080 px wide.
                    p.width = d.getWidth();
                    activity.moreButtonChooseDialog.getWindow().setAttributes(p); // 设置生效
                } else if (photoType == 4) {//分别选择，照相、本地图片和本地模版
                    // Same as type 3, but with a layout that also offers templates.
                    activity.moreButtonChooseDialog = new MoreButtonChooseDialog(
                            activity._this, R.layout.select_photo_and_template_choose_dialog,
                            activity.photoHandler);
                    activity.moreButtonChooseDialog.getWindow().setGravity(
                            Gravity.BOTTOM); // 显示在底部
                    activity.moreButtonChooseDialog.show();
                    Display d = activity.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高

                    android.view.WindowManager.LayoutParams p = activity.moreButtonChooseDialog
                            .getWindow().getAttributes(); // 获取对话框当前的参数值
                    p.width = d.getWidth();
                    activity.moreButtonChooseDialog.getWindow().setAttributes(p); // 设置生效
                }
            }
        } else if (what == MachInfoWebViewActivity.MESSAGE_CHANGE_RIGHT_BUTTON) {
            //判断是否修改右侧按钮显示
            if (MachInfoWebViewActivity.rightButtonVisableFlag != null
                    && MachInfoWebViewActivity.rightButtonVisableFlag.equals("true")) {
                // Reached only when the static flag is exactly "true"; null or any other value
                // hides the button, and a null topBar skips either change.
                if (activity.topBar != null) {
                    activity.topBar.setRightButtonVisible(true);
                    activity.topBar.setRightText(MachInfoWebViewActivity.rightButtonReturnButtonText);
                }
            } else {
                if (activity.topBar != null) {
                    activity.topBar.setRightButtonVisible(false);
                }
            }
        } else if (what == MachInfoWebViewActivity.MESSAGE_BACK) {
            // Steps back only when history exists, but the delayed reload and the progress
            // dismissal run either way.
            if (activity.webview.canGoBack()) {
                activity.doSubContentBack();
            }

            // The reload happens about 100 ms later on WebViewBackReloadThread, which also resets
            // isHanlerBack.
            new WebViewBackReloadThread(this).start();

            PosCommonUtils.dismissProgressDialog();
        } else if (what == MachInfoWebViewActivity.MESSAGE_CLEAR_ALL_AND_RELOAD) {
            // Calls doSubContentBack while canGoBack is true, at most 100 times.
            while (activity.webview.canGoBack() && i < 100) {
                activity.doSubContentBack();
                i++;
            }

            // The reload is delayed on a separate thread and then posted back to the UI thread.
            new WebViewClearAllReloadThread(this).start();
        } else if (what == MachInfoWebViewActivity.MESSAGE_TOPBAR_BACKGROUND_COLOR) {
            // The field is compared directly, so it must not be null; values other than "1" and
            // "0" leave the colour as it is.
            if (activity.topBarBackgroundColor.equals("1")) {
                // ORing with 0xFF000000 sets the alpha byte to full, so the colour is opaque.
                activity.topBar.setBackgroundColor(0xFF000000 | 2916320);
            } else if (activity.topBarBackgroundColor.equals("0")) {
                activity.topBar.setBackgroundColor(0x00000000);  //透明色
            }
        } else if (what == 101) {
            // Code 101 steps back once, with no history check and no reload, unlike MESSAGE_BACK.
            activity.doSubContentBack();
        }
    }
}
