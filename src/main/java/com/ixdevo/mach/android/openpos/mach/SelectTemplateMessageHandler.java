/*
 * Applies UI updates for the template web view screen, keyed by codes that the activity defines.
 * It covers the title icon and text, top bar button visibility and text, the photo source choice,
 * and the WeChat share dialog after an icon download. It also closes the screen with a result once
 * template data is committed. Codes are tested in one if-else chain, so the first match wins and
 * unknown codes do nothing.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.WindowManager;

import com.ixdevo.mach.android.openpos.R;

class SelectTemplateMessageHandler extends Handler {

    final SelectTemplateWebViewActivity activity;

    SelectTemplateMessageHandler(SelectTemplateWebViewActivity selectTemplateWebViewActivity) {
        activity = selectTemplateWebViewActivity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == activity.MESSAGE_CHANGE_ICO) {

            // For this code msg.obj must be an Integer, because any other type fails the cast; a
            // null obj skips the update.
            Integer resIdInteger = (Integer) msg.obj;

            if (resIdInteger != null) {

                // An icon code that matches none of the four types leaves the current title image
                // unchanged.
                if (resIdInteger == activity.ICO_TYPE_GREY) {

                    activity.topBar.setTitleImageResource(R.drawable.microfinance_grey_ico);

                } else if (resIdInteger == activity.ICO_TYPE_GOLD) {

                    activity.topBar.setTitleImageResource(R.drawable.microfinance_gold_ico);

                } else if (resIdInteger == activity.ICO_TYPE_SILVER) {

                    activity.topBar.setTitleImageResource(R.drawable.microfinance_silver_ico);

                } else if (resIdInteger == activity.ICO_TYPE_COPPER) {

                    activity.topBar.setTitleImageResource(R.drawable.microfinance_copper_ico);

                }

            }

        } else if (msg.what == activity.MESSAGE_CHANGE_TITLE) {

            // A null title leaves the current one; any non-String obj fails the cast.
            String title = (String) msg.obj;

            if (title != null) {
                activity.topBar.setTitle(title);
            }

        } else if (msg.what == activity.UPLOAD_AND_MODIFY_PHOTO) {

            // Here obj picks the photo action: 1 chooses a picture, 2 opens the camera and 3 shows
            // the more-options dialog. This is the reverse of SelectTemplateCameraHandler, where 1
            // opens the camera.
            Integer i = (Integer) msg.obj;

            if (i != null) {

                if (i == 1) {

                    activity.chosePic();

                } else if (i == 2) {

                    activity.openCamera();

                } else if (i == 3) {

                    if (activity.moreButtonChooseDialog != null) {

                        activity.moreButtonChooseDialog.show();

                        Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高

                        WindowManager.LayoutParams p = activity.moreButtonChooseDialog.getWindow().getAttributes();  //获取对话框当前的参数值

                        int targetWidth = d.getWidth();

                        // Only the width is replaced, with the full screen width; the other
                        // attributes keep their current values because the same params object is
                        // written back.
                        p.width = targetWidth;

                        activity.moreButtonChooseDialog.getWindow().setAttributes(p);     //设置生效

                    }

                }

            }

        } else if (msg.what == activity.MESSAGE_LEFT_BUTTON_VISIBLE) {

            // The topBar null check guards only the bar; obj is passed on exactly as sent.
            Boolean showLeftButton = (Boolean) msg.obj;

            if (activity.topBar != null) {

                activity.topBar.setLeftButtonVisible(showLeftButton);

            }

        } else if (msg.what == activity.MESSAGE_RIGHT_BUTTON_VISIBLE) {

            Boolean showRightButton = (Boolean) msg.obj;

            if (activity.topBar != null) {

                activity.topBar.setRightButtonVisible(showRightButton);

            }

        } else if (msg.what == activity.MESSAGE_WECHAT_SHARE) {

            // Results from the icon download threads arrive here. Any value other than the success
            // code, including the failed code, shows the download-failure toast.
            Integer resultInteger = (Integer) msg.obj;

            if (resultInteger != null) {

                if (resultInteger == activity.MESSAGE_WECHAT_SHARE_GET_ICO_SUCCESS) {

                    if (activity.wechatShareChooseDialog != null) {

                        // The isShowing check keeps a repeated success message from showing the
                        // share dialog again while it is already open.
                        if (!activity.wechatShareChooseDialog.isShowing()) {

                            activity.wechatShareChooseDialog.show();

                        }

                    }

                } else {

                    com.ixdevo.mach.android.util.PosCommonUtils.showToast(activity.context, "下载图片失败，请稍后再试!");

                }

            }
        } else if (msg.what == activity.MESSAGE_CHANGE_RIGHT_BUTTON) {

            // The flag is text, so only the exact lowercase string "true" shows the right button
            // with its stored text; null or any other value hides it.
            if (activity.rightButtonVisableFlag != null && activity.rightButtonVisableFlag.equals("true")) {

                if (activity.topBar != null) {

                    activity.topBar.setRightButtonVisible(true);
                    activity.topBar.setRightText(activity.rightButtonReturnButtonText);

                }

            } else {

                if (activity.topBar != null) {
                    activity.topBar.setRightButtonVisible(false);
                }

            }

        } else if (msg.what == activity.MESSAGE_COMMINT_TEMPLATE_DATA_OK) {

            // On commit, hands the caller RESULT_OK with a result extra of "0" and then finishes
            // the screen.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            //　此处为返回参数
            bundle.putString("result", "0");

            intent.putExtras(bundle);

            activity.setResult(Activity.RESULT_OK, intent);

            activity._this.finish();

        }

    }

}
