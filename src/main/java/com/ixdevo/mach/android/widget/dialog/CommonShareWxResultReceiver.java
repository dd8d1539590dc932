/*
 * Listens for the wx_operation_success and wx_operation_cancel broadcasts and closes the share
 * dialog with a matching result code and toast. The action names are compared ignoring case. Any
 * other action is only logged and changes nothing.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;

class CommonShareWxResultReceiver extends BroadcastReceiver{
    final CommonShareDialog dialog;

    CommonShareWxResultReceiver(CommonShareDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent){
        String action = intent.getAction();
        // The action is logged before matching, so unmatched and null actions still show up in the
        // debug log.
        AppLog.logDebug(dialog.logTag, (new StringBuilder("action=")).append(action).toString());
        if("wx_operation_success".equalsIgnoreCase(action)){
            // Success reports RESULT_OK and cancel reports RESULT_CANCELED; both close the dialog.
            dialog.setResult(Activity.RESULT_OK);
            dialog.finish();
            Toast.makeText(context, R.string.share_success, Toast.LENGTH_SHORT).show();
        } else
        if("wx_operation_cancel".equalsIgnoreCase(action)){
            dialog.setResult(Activity.RESULT_CANCELED);
            Toast.makeText(context, R.string.share_cancel, Toast.LENGTH_SHORT).show();
            // On cancel the toast is made before finish, the reverse of the success branch. Both
            // branches use the receiver's context rather than the dialog's activity.
            dialog.finish();
        }
    }
}
