/*
 * Sends one framed command over the Bluetooth connection and waits for its reply. sendRequest
 * advances the shared sequence, encodes the command with the static PacketCodec and writes it.
 * receiveResponse then polls the static responseQueue every 50 ms until a packet arrives, the
 * timer raises timeoutFlag, or the connector leaves state 3. Nearly all state is static and shared
 * with ReportController, which uses the same sequence counter, lastResponse and receive loop.
 * markResponseComplete ends a wait early for a fixed set of commands.
 */
package com.dralero.mpos.command;

import com.dralero.mpos.protocol.PacketCodec;
import com.dralero.mpos.bluetooth.BluetoothConnector;
import com.dralero.mpos.util.HexUtil;
import com.dralero.mpos.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CorresponseUtil {
    /**
     * 序列号递增
     */
    public static int sequence = 0;
    /**
     * Decoded result of the latest request or report; cleared before each send, and written by
     * ReportController too.
     */
    public static byte[] lastResponse;
    public static boolean timedOut = false;
    public static PacketCodec packetCodec = new PacketCodec();
    public static int retryCount = 0;
    /**
     * Packets are taken oldest first, from index 0.
     */
    public static List<byte[]> responseQueue = new ArrayList<>();
    private static boolean timeoutFlag = false;
    private static byte[] responseData = null;
    private static byte[] commandCode;
    private static Timer timer;
    /**
     * Only instance field; it keeps the timeout chosen by the latest sendRequest.
     */
    private int timeoutMillis = 1000;
    public static boolean resetNeeded = false;

    /**
     * Returns 2 when no reply arrives before the wait ends, otherwise the status from decode.
     */
    public synchronized int sendRequest(byte[] cmd, byte[] data, int seq, TimeoutLevel timeout) {
        int status;
        commandCode = cmd;
        sequence++;
        // The counter runs 1 to 255 and never returns to 0: at 255 the increment gives 256, which
        // is reset to 1.
        if (sequence > 255) {
            sequence = 1;
        }
        status = 2;

        lastResponse = null;

        byte[] wakeBytes = packetCodec.encode((byte) sequence, cmd, data);
        Logger.debug("请求报文" + HexUtil.toHex(wakeBytes));

        BluetoothConnector.getInstance().write(wakeBytes);
        // SHORT waits 3000 ms, ONE 1000 ms, LONG 10000 ms, and MIDDLE falls to the else branch at
        // 6000 ms. A null level throws here, after the packet has already been written.
        int timeout_time = 1000;
        if (timeout.equals(TimeoutLevel.SHORT)) {
            timeout_time = 3000;
        } else if (timeout.equals(TimeoutLevel.ONE)) {
            timeout_time = 1000;
        } else if (timeout.equals(TimeoutLevel.LONG)) {
            timeout_time = 10000;
        } else {
            timeout_time = 6000;
        }
        timeoutMillis = timeout_time;
        byte[] responseBytes = receiveResponse(timeoutMillis);

        if (responseBytes != null) {
            status = packetCodec.decode(responseBytes, cmd);

            Logger.debug("应答报文"+HexUtil.toHex(responseBytes));
        }else{
            Logger.debug("无应答报文");
        }

        // Read from the shared codec whether or not this call decoded a reply.
        lastResponse = packetCodec.getResult();
        if ((3 == status) && (lastResponse != null) && (lastResponse.length > 0))
            status = 3;

        return status;
    }

    public static enum TimeoutLevel {
        ONE, SHORT, MIDDLE, LONG;
    }

    /**
     * Array equals is identity, so only the exact CommandCodes objects match. On a match, the wait
     * in receiveResponse ends the same way a timeout does.
     */
    public static void markResponseComplete() {
        if (commandCode != null && (commandCode.equals(CommandCodes.cmdG3S1) || commandCode.equals(CommandCodes.cmdG3S4)
                || commandCode.equals(CommandCodes.cmdG4S1)
                || commandCode.equals(CommandCodes.cmdG4S4) || commandCode.equals(CommandCodes.cmdG4S6)
                || commandCode.equals(CommandCodes.cmdG4S7) || commandCode.equals(CommandCodes.cmdG5S3)
                || commandCode.equals(CommandCodes.cmdG5S6) || commandCode.equals(CommandCodes.cmdG16S1))) {
            timer.cancel();
            timeoutFlag = true;

            // The flag is consumed and cleared by ReportController.report.
            if (ReportController.reporting) {
                // 上报期间收到应答时标记需要复位
                resetNeeded = true;
            }
        }
    }

    /**
     * 接收响应数据
     *
     * @param timeout 超时时间（毫秒）
     */
    public synchronized byte[] receiveResponse(long timeout) {
        startTimer(timeout);
        timeoutFlag = false;
        responseData = null;
        while (true) {
            // Leaves on timeout or when the connector state is anything other than 3; responseData
            // stays null in both cases.
            if (timeoutFlag || BluetoothConnector.getInstance().getState() != 3) {
                //如果超时
                // 如果失联
                break;
            }
            if (responseQueue.size() <= 0) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // An interrupt is printed and the loop keeps polling.
                    e.printStackTrace();
                }
                continue;
            }
            responseData = responseQueue.get(0);
            responseQueue.remove(0);
            break;
        }
        // Stops the pending task when a packet arrived first.
        timer.cancel();
        return responseData;
    }

    static class TimeoutTask extends TimerTask {
        public TimeoutTask() {
        }

        @Override
        public void run() {
            timer.cancel();
            timeoutFlag = true;
        }
    }

    /**
     * Each call replaces the static timer with a new Timer; TimeoutTask cancels whichever Timer
     * that field holds when it runs.
     */
    public static void startTimer(long timeout) {
        timer = new Timer();
        timer.schedule(new TimeoutTask(), timeout);
    }
}
