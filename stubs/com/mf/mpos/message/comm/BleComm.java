package com.mf.mpos.message.comm;

/**
 * Stand-in for the reader's Ble link; see ReaderLink.
 */
public class BleComm extends ReaderLink {
}
