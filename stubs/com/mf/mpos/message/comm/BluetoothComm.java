package com.mf.mpos.message.comm;

/**
 * Stand-in for the reader's Bluetooth link; see ReaderLink.
 */
public class BluetoothComm extends ReaderLink {
}
