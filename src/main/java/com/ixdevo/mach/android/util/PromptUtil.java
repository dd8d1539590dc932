/*
 * Shows toasts and dialogs built from the app's own layouts and dialog widgets. Each toast method
 * inflates a custom layout and puts the message in its tv_message view, substituting fixed text
 * for null. It then centers the toast and shows it. The toast methods differ only in the layout
 * used and the green background. The dialog methods build CustomConfirmDialog,
 * CustomListCenterDialog or CustomConfirmIconDialog, attach the listener and show the dialog. They
 * pass 1 with an empty second label when one button label is given, and 2 with both labels
 * otherwise. Any exception during this is printed and swallowed.
 */
package com.ixdevo.mach.android.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmIconDialog;
import com.ixdevo.mach.android.widget.chooseDialog.CustomListCenterDialog;

import java.util.ArrayList;

public class PromptUtil {
    public static void showGreenToast(Context ctx, String message) {
        // A Toast built this way keeps the default short duration and must be created on a thread
        // with a Looper, normally the main thread.
        Toast toast = new Toast(ctx);
        View viewCustomToast = LayoutInflater.from(ctx).inflate(R.layout.layout_custom_toast, null);
        TextView toastTextView = viewCustomToast.findViewById(R.id.tv_message);
        RelativeLayout relativeLayout = viewCustomToast.findViewById(R.id.rl_rootlayout);
        relativeLayout.setBackgroundResource(R.drawable.toast_green_bg);
        if (message != null) {
            toastTextView.setText(message);
        } else {
            // A null message shows this fixed fallback text instead of an empty toast.
            toastTextView.setText("好像出错了");
        }
        toast.setView(viewCustomToast);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    public static void showDefaultToast(Context ctx, String message){
        Toast toast = new Toast(ctx);
        View viewCustomToast = LayoutInflater.from(ctx).inflate(R.layout.layout_custom_toast_default, null);
        TextView toastTextView = viewCustomToast.findViewById(R.id.tv_message);
        if (message != null) {
            toastTextView.setText(message);
        } else {
            toastTextView.setText("好像出错了");
        }
        toast.setView(viewCustomToast);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    /**
     * Uses the same layout and steps as showDefaultToast, so the two produce identical toasts.
     */
    public static void showPlainToast(Context ctx, String message){
        Toast toast = new Toast(ctx);
        View viewCustomToast = LayoutInflater.from(ctx).inflate(R.layout.layout_custom_toast_default, null);
        TextView toastTextView = viewCustomToast.findViewById(R.id.tv_message);
        if (message != null) {
            toastTextView.setText(message);
        } else {
            toastTextView.setText("好像出错了");
        }
        toast.setView(viewCustomToast);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    public static void showSingleButtonDialog(Context ctx, String title, String message, String btnText, CustomConfirmDialog.CustomConfirmDialogAdapter listener) {
        // Any exception while building or showing the dialog, such as a BadTokenException from a
        // finished Activity context, is printed and swallowed, so the caller gets no sign that the
        // dialog failed.
        try {
            CustomConfirmDialog customDialog = new CustomConfirmDialog(ctx, 1, title, message, btnText, "");
            customDialog.setListener(listener);
            customDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showOkDialog(Context ctx, String title, String message ,CustomConfirmDialog.CustomConfirmDialogAdapter listener){
        try {
            // Behaves like showSingleButtonDialog with the button label fixed to 确定.
            CustomConfirmDialog customDialog = new CustomConfirmDialog(ctx , 1 , title , message , "确定" , "");
            customDialog.setListener(listener);
            customDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showDoubleButtonDialog(Context ctx, String title, String message, String leftBtnText, String rightBtnText, CustomConfirmDialog.CustomConfirmDialogAdapter listener) {
        try {
            CustomConfirmDialog customDialog = new CustomConfirmDialog(ctx, 2, title, message, leftBtnText, rightBtnText);
            customDialog.setListener(listener);
            customDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showCancelOkDialog(Context ctx, String title, String message, CustomConfirmDialog.CustomConfirmDialogAdapter listener) {
        try {
            // The left label is 取消 and the right label is 确定, passed in that order to the
            // two-button form.
            CustomConfirmDialog customDialog = new CustomConfirmDialog(ctx, 2, title, message, "取消", "确定");
            customDialog.setListener(listener);
            customDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showListDialog(Context ctx, boolean cancelable, String title, String message, ArrayList<String> listContent, CustomListCenterDialog.Listener listener){
        try {
            // cancelable is passed straight to the list dialog, and the object returned by
            // setListener is the one shown.
            new CustomListCenterDialog(ctx, cancelable, title, message, listContent)
                    .setListener(listener)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showIconDialog(Context ctx, int drawbleIconId, String title, String message, String btnText, CustomConfirmIconDialog.CustomConfirmIconDialogAdapter listener){
        try {
            CustomConfirmIconDialog customIconDialog = new CustomConfirmIconDialog(ctx, 1, title, message, btnText, "");
            customIconDialog.setListener(listener);
            // The icon is set after the listener and before show, so the dialog already has it
            // when it first appears.
            customIconDialog.setIconResId(drawbleIconId);
            customIconDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
