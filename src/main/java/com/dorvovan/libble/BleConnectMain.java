/*
 * Routes scan and connection requests arriving on the EventBus to one BleScanner and one
 * BleConnection, both held by a process-wide singleton. init registers the singleton and builds
 * the connection from the given Context; no events reach it before init or after uninit. Scan
 * events create the scanner on first use. Connect and DisConnect events use the connection created
 * by init, so init must run before either arrives. Only events whose type is BLE are acted on.
 */
package com.dorvovan.libble;

import android.content.Context;

import de.greenrobot.event.EventBus;

import org.scf4a.Event;

public class BleConnectMain {

    /**
     * Created eagerly; the private constructor keeps this the only instance, and it is the object
     * init registers.
     */
    private static BleConnectMain instance = new BleConnectMain();
    private BleScanner scanner;
    private BleConnection connection;

    private BleConnectMain() {
    }

    public static BleConnectMain getInstance() {
        return instance;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Event.StartScanner event) {
        if (scanner == null) {
            scanner = new BleScanner();
        }
        scanner.startScan2();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Event.StopScanner event) {
        // A StopScanner that arrives before any StartScanner finds no scanner and is ignored.
        if (scanner != null) {
            scanner.stopScan2();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Event.Connect event) {
        // 连接
        if (event.getType() == Event.ConnectType.BLE) {
            connection.setAuth(event.isAuth());
            if (!connection.connect(event.getMac(), event.isK100())) {
                // A false return from connect is reported as Disconnected with ConnectInvokeFail,
                // the same code GattCallback posts for failed connects.
                EventBus.getDefault().post(new Event.Disconnected(Event.ErrorCode.ConnectInvokeFail));
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Event.DisConnect event) {
        // 断开连接
        if (event.getType() == Event.ConnectType.BLE) {
            connection.disconnect();
        }
    }

    public void init(Context context) {
        // The check lets init be called repeatedly without registering twice.
        if(!EventBus.getDefault().isRegistered(instance)){
            EventBus.getDefault().register(instance);
        }

        if (connection == null) {
            connection = new BleConnection(context);
        }
    }

    public void uninit() {
        if (EventBus.getDefault().isRegistered(instance)) {
            EventBus.getDefault().unregister(instance);
        }
    }
}
