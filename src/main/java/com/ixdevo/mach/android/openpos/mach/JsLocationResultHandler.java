/*
 * Reports a location request's outcome to the web page and the user. It closes the progress dialog
 * first. On success it calls ongetlocationresult with code '0' and the formatted longitude and
 * latitude; otherwise it calls it with code '1' and empty strings. Each case shows a matching
 * toast.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixdevo.mach.android.util.LocationHelper;
import com.ixdevo.mach.android.util.PosCommonUtils;

class JsLocationResultHandler
        extends Handler {
    final MachInfoWebViewActivity.JavaScriptInterface jsInterface;

    JsLocationResultHandler(MachInfoWebViewActivity.JavaScriptInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void handleMessage(Message msg) {
        PosCommonUtils.dismissProgressDialog();
        // The request counts as a success only if neither coordinate is -1.0 and both differ from
        // the last stored pair. For example, a new longitude with an unchanged latitude is
        // reported as a failure.
        if ((LocationHelper.getLongitude() != -1.0D) && (LocationHelper.getLatitude() != -1.0D) && (LocationHelper.getLongitude() != LocationHelper.lastLongitude) && (LocationHelper.getLatitude() != LocationHelper.lastLatitude))
        {
            if (this.jsInterface.activity.webview != null) {
                this.jsInterface.activity.webview.loadUrl("javascript:ongetlocationresult('0','" + LocationHelper.formatLongitude() + "','" + LocationHelper.formatLatitude() + "')");
            }
            // The toast shows even when there is no webview.
            Toast.makeText(this.jsInterface.activity.context, "定位成功", Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.jsInterface.activity.webview != null) {
            this.jsInterface.activity.webview.loadUrl("javascript:ongetlocationresult('1','','')");
        }
        Toast.makeText(this.jsInterface.activity.context, "定位失败", Toast.LENGTH_SHORT).show();
    }
}
