/*
 * Receives the outcome of a Qzone share started by CommonShareLoginRunnable and logs it. It then
 * hands each outcome (cancel, success or error) to its own runnable on the activity's UI thread,
 * where the dialog's result is set, the dialog finishes and a toast is shown.
 */
package com.ixdevo.mach.android.widget.dialog;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.ixdevo.mach.android.util.AppLog;

class CommonShareQQListener implements IUiListener{
    final CommonShareLoginRunnable runnable;

    CommonShareQQListener(CommonShareLoginRunnable commonsharelogrunnable){
        runnable = commonsharelogrunnable;
    }

    @Override
    public void onCancel(){
        AppLog.logDebug(runnable.dialog.logTag, "onCancel ");
        // runOnUiThread is needed because the runnables touch the activity and show toasts. It
        // runs at once when the call is already on the UI thread.
        runnable.dialog.activity.runOnUiThread(new CommonShareQQCancelRunnable(this));
    }

    @Override
    public void onComplete(Object obj){
        AppLog.logDebug(runnable.dialog.logTag, "onComplete ");
        // The SDK's result object is ignored, so any completion counts as success.
        runnable.dialog.activity.runOnUiThread(new CommonShareQQSuccessRunnable(this));
    }

    @Override
    public void onError(UiError error){
        AppLog.logDebug(runnable.dialog.logTag, (new StringBuilder("error is =")).append(error.errorMessage).append(" detail=").append(error.errorMessage).append(" error code=").append(error.errorCode).toString());
        runnable.dialog.activity.runOnUiThread(new CommonShareQQErrorRunnable(this, error));
    }
}
