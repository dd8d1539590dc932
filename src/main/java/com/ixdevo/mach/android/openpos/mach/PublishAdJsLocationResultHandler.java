package com.ixdevo.mach.android.openpos.mach;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

@SuppressLint("HandlerLeak")
class PublishAdJsLocationResultHandler extends Handler {

    final MachPublishAdWebViewActivity.JavaScriptInterface jsInterface;

    PublishAdJsLocationResultHandler(MachPublishAdWebViewActivity.JavaScriptInterface outer) {
        jsInterface = outer;
    }

    @Override
    public void handleMessage(Message msg) {

        // The dialog is dismissed first, whatever the outcome.
        com.ixdevo.mach.android.util.PosCommonUtils.dismissProgressDialog();

        // A latitude or longitude of -1, or one equal to the last fix, counts as no fix. One match
        // on either value is enough.
        if (com.ixdevo.mach.android.util.LocationHelper.getLatitude() == -1 || com.ixdevo.mach.android.util.LocationHelper.getLongitude() == -1
                || com.ixdevo.mach.android.util.LocationHelper.getLatitude() == com.ixdevo.mach.android.util.LocationHelper.lastLatitude || com.ixdevo.mach.android.util.LocationHelper.getLongitude() == com.ixdevo.mach.android.util.LocationHelper.lastLongitude) {

            if (MachPublishAdWebViewActivity.webview != null) {
                // The page callback takes a status ('1' here, '0' on success), then longitude and
                // latitude text, which are empty on failure.
                MachPublishAdWebViewActivity.webview.loadUrl("javascript:ongetlocationresult('1','','')");
            }

            Toast.makeText(jsInterface.outer.context, "定位失败", Toast.LENGTH_SHORT).show();

        } else {

            if (MachPublishAdWebViewActivity.webview != null) {
                MachPublishAdWebViewActivity.webview.loadUrl("javascript:ongetlocationresult('0','" + com.ixdevo.mach.android.util.LocationHelper.formatLongitude() + "','" + com.ixdevo.mach.android.util.LocationHelper.formatLatitude() + "')");
            }

            Toast.makeText(jsInterface.outer.context, "定位成功", Toast.LENGTH_SHORT).show();

        }

    }

}
