/*
 * Declares parameterless callbacks for connection, disconnection and data arrival.
 */
package com.talmeria.bluetooth;

public interface GattEvents {
    public static interface GattEventListener 
    {
        void onConnected();
        void onDisconnected();
        void onDataReceived();
    }
}
