/*
 * Waits for a report the device sends on its own, instead of sending a command. It advances the
 * sequence shared with CorresponseUtil and, when the connector is in state 3, waits through
 * CorresponseUtil's receive loop. It decodes the packet against cmd and the sequence, then turns a
 * timeout or a pending reset into a three-byte lastResponse. The return is true only when the
 * outcome is 0 and lastResponse[1] is nonzero.
 */
package com.dralero.mpos.command;

import com.dralero.mpos.protocol.PacketCodec;
import com.dralero.mpos.bluetooth.BluetoothConnector;
import com.dralero.mpos.util.HexUtil;
import com.dralero.mpos.util.Logger;

public class ReportController {

    private String logTag = "ReportController";
    private CorresponseUtil responseUtil;

    public ReportController(CorresponseUtil commandUtils) {
        this.responseUtil = commandUtils;
    }

    /**
     * Static flag read by CorresponseUtil.markResponseComplete; true only while report is waiting.
     */
    public static boolean reporting = false;

    public boolean report(byte[] cmd, int timeout) {
        CorresponseUtil.sequence++;
        if (CorresponseUtil.sequence > 0xFF) {
            CorresponseUtil.sequence = 1;
        }
        // A fresh codec, so getResult reflects only this report and not the codec shared by
        // sendRequest.
        PacketCodec packetCodec = new PacketCodec();
        int result = 2;
        if (BluetoothConnector.getInstance().getState() == 3) {
            CorresponseUtil.lastResponse = null;
            reporting = true;
            // timeout is in seconds, with 3 added: 30 gives a 33000 ms wait.
            byte[] responseBytes = responseUtil.receiveResponse((timeout + 3) * 1000);
            Logger.debug("上报报文"+HexUtil.toHex(responseBytes));
            if (responseBytes != null) {
                result = packetCodec.decode(responseBytes, cmd, (byte) CorresponseUtil.sequence);
            }
            CorresponseUtil.lastResponse = packetCodec.getResult();
            if (CorresponseUtil.lastResponse == null) {
                Logger.debug("上报超时");
                // The synthesized reply copies cmd[0] and cmd[1], so cmd needs at least two bytes;
                // its third byte 0x03 marks a timeout, and result becomes 0.
                CorresponseUtil.lastResponse = new byte[3];
                CorresponseUtil.lastResponse[0] = cmd[0];
                CorresponseUtil.lastResponse[1] = cmd[1];
                CorresponseUtil.lastResponse[2] = 0x03;
                result = 0;
            }
            // Checked after the timeout case and overrides it with third byte 0x33, clearing both
            // reset flags so the next report starts clean.
            if (CorresponseUtil.resetNeeded || BluetoothConnector.connected) {
                Logger.debug("复位");
                CorresponseUtil.lastResponse = new byte[3];
                CorresponseUtil.lastResponse[0] = cmd[0];
                CorresponseUtil.lastResponse[1] = cmd[1];
                CorresponseUtil.lastResponse[2] = 0x33;
                CorresponseUtil.resetNeeded = false;
                BluetoothConnector.connected = false;
                result = 0;
            }
            reporting = false;
            if (result == 0) {
                // Synthesized replies carry cmd[1], so for cmd {3, 1} a timeout or reset returns
                // true, and for cmd {3, 0} it returns false.
                if (CorresponseUtil.lastResponse[1] != 0x00) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }else{
            return false;
        }
    }
}
