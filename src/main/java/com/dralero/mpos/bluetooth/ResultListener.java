/*
 * Callbacks for received AuthParams data, a made connection and a scan timeout.
 */
package com.dralero.mpos.bluetooth;

import com.dralero.mpos.model.AuthParams;

public interface ResultListener {

     void onData(AuthParams params);

     void onConnect();

     void onScanTimeout();
}
