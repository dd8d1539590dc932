/*
 * Runs one background thread that calls ReadProductSN on a card-reader device over and over,
 * sweeping the audio volume and wait time to find the settings that read best. All state is static
 * and shared between the thread and the static controls, so only one sweep runs at a time. A
 * caller runs startReading, then setReaderHandler to receive progress messages, and ends with
 * stopReading followed by closeReader. Each finished step is kept in records, with the step that
 * had the most successful reads at the front.
 */
package com.ixdevo.mach.android.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixdevo.android.lepos.device.CardReader2;
import com.ixdevo.mach.android.openpos.MyActivity;

import java.util.ArrayList;
import java.util.List;

public class CardReaderThread extends Thread {
    public static CardReader2 device = null;
    public static int maxRetries = 3;
    private static boolean finished = false;
    private static boolean running = false;
    public static CardReaderThread instance = null;
    private static int totalReads = 0;
    /**
     * Number of reads done at each volume level before the step's result is recorded and the
     * volume changes; 1 in mode 0, 5 otherwise.
     */
    private static int stepSize = 5;
    private static int stepCounter = 0;
    private static int successCount = 0;
    private static int errorCount = 0;
    /**
     * One entry per finished step, in the form volume~errorCount~successCount~stepSize~waitMillis.
     * Index 0 always holds the step with the highest successCount, and the earliest such step on
     * ties.
     */
    private static List<String> records = new ArrayList<>();
    /**
     * Read at construction and in run. 0 selects single-read steps, a 1000 ms wait and encryption
     * on; any other value uses 5 reads and 1500 ms. Only mode 1 lowers waitMillis when the volume
     * range runs out.
     */
    public static int mode = 1;
    public static boolean active = false;
    private float volume = 1.0f;
    private float volumeStep = 0.05f;
    private Handler handler = null;
    private short waitMillis = 1500;
    /**
     * Subtracted from waitMillis, not from volume, each time mode 1 restarts the volume sweep.
     */
    private float volumeDecrement = 500f;

    /**
     * Applies the mode's step size and wait time to the device before the thread starts, and
     * clears finished so that closeReader waits for this run.
     */
    private CardReaderThread(CardReader2 deviceHandle) {
        device = deviceHandle;
        running = true;
        finished = false;
        if (mode == 0) {
            stepSize = 1;
            waitMillis = 1000;
            device.setAudioParams(1.0f, 1000);
            device.enableEncrypt(true);
        } else {
            stepSize = 5;
            waitMillis = 1500;
            device.setAudioParams(1.0f, 1500);
            device.enableEncrypt(false);
        }

    }

    public static int getTotalReads() {
        return totalReads;
    }

    private void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Resets the shared counters and records, then starts a new thread. If a thread already
     * exists, it is stopped and closeReader blocks until its loop exits before the new one is
     * created.
     */
    public static void startReading(CardReader2 deviceHandle) {
        active = true;
        totalReads = 0;
        stepCounter = 0;
        successCount = 0;
        errorCount = 0;
        records = new ArrayList<String>();
        if (instance == null) {
            instance = new CardReaderThread(deviceHandle);
            instance.start();
        } else {
            CardReaderThread instance_buf = instance;
            stopReading();
            instance_buf = instance;
            closeReader();
            instance = new CardReaderThread(deviceHandle);
            instance.start();
            MyActivity.log.logInfo("device", "OPEN:readCardThread IS NOT NULL");
        }
    }

    /**
     * instance must already exist, so call this after startReading. Messages sent before this call
     * are dropped, because run skips a null handler.
     */
    public static void setReaderHandler(Handler readerHandler) {
        instance.setHandler(readerHandler);
    }

    /**
     * 将record用_链接起来，若没有record数据，返回空字符串
     */
    public static String joinRecords() {
        String r = "";
        if (records == null) {
            return r;
        }

        // Each record is followed by an underscore, so two records a and b give "a_b_".
        for (int i = 0; i < records.size(); i++) {
            r += records.get(i) + "_";
        }
        return r;
    }

    /**
     * Only asks the loop to end: run checks running at the top of each iteration, so the current
     * read finishes first, and closeReader waits for that.
     */
    public static void stopReading() {
        device.enableEncrypt(false);
        running = false;
        if (instance != null) {
            instance.interrupt();
        }
    }

    /**
     * Splits the best step's record into its five fields, with volume at index 0 and successCount
     * at index 2; returns null when no step has finished yet.
     */
    public static String[] firstRecordFields() {
        if (records != null && records.size() > 0) {
            String[] fields = records.get(0).split("\\~");
            return fields;
        }
        return null;
    }

    public static void closeReader() {
        // Polls every millisecond until run sets finished, so this must follow stopReading or a
        // loop exit; otherwise it keeps waiting while the sweep goes on.
        while (!finished) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        device.stopAudio();
        Message msg = new Message();
        // Message 9 tells the handler the reader was closed. instance is cleared afterwards so
        // that the next startReading builds a new thread.
        msg.what = 9;
        if (instance != null && instance.handler != null) {
            instance.handler.sendMessage(msg);
        }
        instance = null;
    }

    @Override
    public void run() {
        while (running) {
            try {
                // A step ends after stepSize reads: its counts are stored, the volume moves on and
                // the counters restart.
                if (stepCounter >= stepSize) {
                    String r = "";
                    if (records.size() > 0) {
                        String[] last = records.get(0).split("\\~");
                        // Field 2 of the current best record is its successCount. A step that
                        // beats it goes to the front and any other step goes to the end, which
                        // keeps the best step at index 0.
                        int loss = Integer.parseInt(last[2]);

                        if (successCount == loss) {//默认把最后一组数据加在尾端
                            r = volume + "~" + errorCount + "~" + successCount + "~" + stepSize + "~" + waitMillis;
                            records.add(r);
                        } else if (successCount > loss) {//如果比第一条数据的丢包数低，则把最后一组数据插到首位
                            r = volume + "~" + errorCount + "~" + successCount + "~" + stepSize + "~" + waitMillis;
                            records.add(0, r);
                        } else {//如果比第一条数据的丢包要高，则把最后一组数据加在尾端
                            r = volume + "~" + errorCount + "~" + successCount + "~" + stepSize + "~" + waitMillis;
                            records.add(r);
                        }
                    } else {
                        r = volume + "~" + errorCount + "~" + successCount + "~" + stepSize + "~" + waitMillis;
                        records.add(r);
                    }

                    // The new volume comes from PosCommonUtils.subtractFloat with volumeStep. Once
                    // the volume leaves the range 0.05 to 1, the sweep either restarts at full
                    // volume or ends.
                    volume = PosCommonUtils.subtractFloat(volume, volumeStep);
                    if (volume < 0.05 || volume > 1) {
                        if (mode == 1) {
                            // In mode 1 the wait time drops by 500 on each restart, going 1500,
                            // 1000, 500. At 500 the sweep is over: message 8 is sent and the loop
                            // exits.
                            if (waitMillis > 500) {
                                volume = 1.0f;
                                waitMillis = (short) (waitMillis - volumeDecrement);
                            } else {
                                Message msg = new Message();
                                msg.what = 8;
                                if (handler != null) {
                                    handler.sendMessage(msg);
                                }
                                break;
                            }
                        } else {
                            // Modes other than 1 get a single pass: encryption is switched off,
                            // message 8 is sent and the loop exits.
                            device.enableEncrypt(false);
                            Message msg = new Message();
                            msg.what = 8;
                            if (handler != null) {
                                handler.sendMessage(msg);
                            }
                            break;
                        }
                    }
                    stepCounter = 0;
                    successCount = 0;
                    errorCount = 0;
                    // Mode 0 keeps the 1000 ms wait and mode 1 uses the current waitMillis; any
                    // other mode leaves the device's audio settings unchanged.
                    if (mode == 0) {
                        device.setAudioParams(volume, 1000);
                    } else if (mode == 1) {
                        device.setAudioParams(volume, waitMillis);
                    }
                }
                Log.d("CARDRERADER", "volume=" + volume);

                int op_result;
                if (mode == 1) {
                    op_result = device.ReadProductSN();
                } else if (mode == 0) {
                    op_result = device.ReadProductSN();
                } else {
                    // Any mode other than 0 or 1 counts each read as an error and reports it as
                    // -6.
                    op_result = -6;       // 置为错误
                }
                totalReads++;
                stepCounter++;
                // Result codes map to handler messages. 0 sends 2 with the current volume; -6
                // sends -6; -1000 sends -1000 and stops the loop. Any other code counts as an
                // error and sends -3.
                if (op_result == 0) {
                    successCount++;
                    errorCount++;
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = volume;
                    if (handler != null)
                        handler.sendMessage(msg);
                } else if (op_result == -6) {
                    Message msg = new Message();
                    msg.what = -6;
                    if (handler != null)
                        handler.sendMessage(msg);
                } else {
                    if (op_result == -1000) {
                        Message msg = new Message();
                        msg.what = -1000;
                        if (handler != null)
                            handler.sendMessage(msg);
                        break;
                    } else {
                        errorCount++;
                        Message msg = new Message();
                        msg.what = -3;
                        if (handler != null)
                            handler.sendMessage(msg);
                    }
                }
            } catch (Exception ex) {
            }
        }
        // Set on every loop exit, including the breaks above, so that closeReader can continue.
        finished = true;
    }
}
