/*
 * Declares the reader link. open and close bind it to a connection type and context, and the
 * scanner and connect calls report through their listeners. The getters hand out the reader
 * functions reached through it.
 */
package com.dorvovan.oaf.api.communication;

import android.content.Context;
import com.dorvovan.oaf.api.cardReader.CardReader;
import com.dorvovan.oaf.api.display.Display;
import com.dorvovan.oaf.api.emv.EmvHandler;
import com.dorvovan.oaf.api.pinpad.PinPad;
import com.dorvovan.oaf.api.terminal.Terminal;
import org.scf4a.Event;

/**
 * The link to one reader and the reader functions reached through it.
 */
public interface Communication {
    void open(Event.ConnectType type, Context context);

    void close();

    void startScanner(OnDeviceScannerListener listener);

    void stopScanner();

    /**
     * The address is given as a string, and the outcome arrives through the listener rather than a
     * return value.
     */
    void startConnect(String address, OnDeviceConnectListener listener);

    void disConnect(OnDeviceConnectListener listener);

    Terminal getTerminal();

    PinPad getPinPad();

    Display getDisplay();

    CardReader getCardReader();

    EmvHandler getEmvHandler();
}
