/*
 * Public entry point for driving a card reader over Bluetooth. Most requests first check the
 * connection and the busy flag. They then run blocking BlueManager calls on a new thread, and the
 * results return through EventHandler or ErrorHandler to the RecordPagerAdapter callback. Worker
 * threads and handlers share the fields resultMap, busy, swipeState, swiperMode and amount.
 * getPinBlock is accepted only after a card result has set swipeState to 1 or 2. Each parse method
 * checks status key "0000" before it reads any data key.
 */
package com.zaldalia.p27.lib.callback;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

import com.zaldalia.p27.lib.bluemanager.BlueManager;
import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;
import com.zaldalia.p27.lib.util.BlueUtils;
import com.zaldalia.p27.lib.util.DeviceParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwiperController {

    private Context context = null;

    //对外接口实现类
    RecordPagerAdapter callback = null;

    /**
     * Obtained from BlueManager.getInstance with this controller's state listener; worker tasks
     * call it directly.
     */
    BlueManager bleManager = null;

    private BluetoothAdapter bluetoothAdapter = null;

    /**
     * Rebuilt on each scan success and passed as is to onScanResult, so the callback holds the
     * same list that the next scan clears.
     */
    List<DcBleDevice> devices = new ArrayList<DcBleDevice>();

    /**
     * Latest raw device reply: worker threads write it and handler-side parsers read it, and each
     * new operation overwrites it.
     */
    Map<String, String> resultMap = null;

    /**
     * Result of the last accepted card parse; the chip path adds ICCARDFLAG to it.
     */
    Map<String, String> trackInfo = null;

    /**
     * Guard for one operation at a time: set before a worker starts and cleared when its reply or
     * an error is handled. While it is set, startSwiper, getDeviceInfo and getPinBlock reply with
     * 1007.
     */
    boolean busy = false;

    /**
     * Set through setSwiperParameters type 1; getPinBlock accepts only modes 2 and 4.
     */
    int swiperMode = 0;
    /**
     * Starts empty, so getPinBlock reports 1010 until startSwiper has stored an amount ("0.00"
     * when none is given).
     */
    String amount = "";

    /**
     * Set through setSwiperParameters type 2 and used by one swipe; the swipe task then sets it to
     * null, and startSwiper turns null back into empty.
     */
    String swiperExtra = "";

    /**
     * 3 while swiping (set again at each swipe start), 1 after a track parse, 2 after a chip
     * parse; getPinBlock needs 1 or 2.
     */
    char swipeState = 0x03;

    /**
     * Last card number read by either parse path, with every F removed.
     */
    private String cardNumber = "";


    /**
     * Set when a cancel arrives while no swipe call is running; dealOpenDevice checks it when the
     * swipe reply comes back.
     */
    private boolean cancelPending = false;

    /**
     * True only while the swipe task is blocked in startCSwiper.
     */
    boolean swiping = false;

    String onlineResult = "";


    /**
     * Given to BlueManager in the constructor, so scan and connect events reach mainHandler.
     */
    private StateListener stateListener = new ControllerStateListener(this);


    /**
     * EventHandler calls the no-argument Handler constructor, so it binds to the Looper of the
     * thread that builds the controller, and callbacks run on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler mainHandler = new EventHandler(this);


    /**
     * 返回错误码
     */
    @SuppressLint("HandlerLeak")
    Handler errorHandler = new ErrorHandler(this);


    //******************************************一.绑定 解绑 连接***********************************************************//

    /**
     * 构造控制对象
     *
     * @param context  上下文
     * @param callback 回调接口
     */
    public SwiperController(Context context, RecordPagerAdapter callback) {
        this.context = context;
        this.callback = callback;
        // The field initialisers have already built both handlers and the listener, so the manager
        // gets a listener whose target is fully set up.
        bleManager = BlueManager.getInstance(this.context, stateListener);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    }

    /**
     * 蓝牙连接设备返回结果.
     *
     * @param address 蓝牙设备地址
     * @param timeout 超时时长
     */
    public void connectDevice(String address, long timeout) {
        BlueUtils.debug("CDCSwiperController", "enter connectDevice ......");
        // With Bluetooth off the callback gets 2003 at once, on the caller's thread.
        if (!bluetoothAdapter.isEnabled()) {
            callback.onError(2003);
        } else {
            // timeout is taken in seconds and passed on in milliseconds, e.g. 10 becomes 10000;
            // the outcome arrives later through onConnectState.
            bleManager.connect(address, timeout * 1000);
        }
    }

    /**
     * 断开设备连接.
     *
     * @throws NullPointerException
     */
    public void disconnectDevice() throws NullPointerException {
        BlueUtils.debug("CDCSwiperController", "enter disconnectDevice ......");
        if (bleManager != null) {
            bleManager.disconnectDevice();
        }
    }

    /**
     * 判断是否处于连接状态
     */
    public boolean isConnected() {
        return bleManager != null && bleManager.isConnected();
    }


    /**
     * 获取设备基本信息
     */
    public void getDeviceInfo() {
        BlueUtils.debug("CDCSwiperController", "enter getDeviceInfo ......");
        // Not-connected goes through mainHandler as 1003 and busy through errorHandler as 1007, so
        // both reach the callback later, unlike startSwiper, which calls the callback directly.
        if (!isConnected()) {
            mainHandler.sendEmptyMessage(1003);
        } else if (this.busy) {
            this.errorHandler.sendEmptyMessage(1007);
        } else {
            // Set before the thread starts; DeviceInfoTask clears it in its finally block.
            this.busy = true;
            new Thread(new DeviceInfoTask(this)).start();
        }
    }
    //******************************************一.绑定 解绑 连接***********************************************************//



    //******************************************二.配置***********************************************************//
    public void setSwiperParameters(int swiperType, Object paramater) {
        BlueUtils.debug("CDCSwiperController", "enter setSwiperParameters ......");
        // Type 1 parses the value's string form as an int, so non-numeric text throws
        // NumberFormatException. Type 2 stores the string form, so a null value becomes the text
        // "null". Other types are ignored.
        switch (swiperType) {
            case 1:
                this.swiperMode = Integer.parseInt(String.valueOf(paramater));
                break;
            case 2:
                this.swiperExtra = String.valueOf(paramater);
                break;
            default:
                break;
        }
    }
    //******************************************二.配置***********************************************************//

    //******************************************三.刷卡流程拆为 刷卡开始 刷卡结束 刷卡取消 设置在线最终结果***********************************************************//
    public void startSwiper(String amount, long timeout) {
        BlueUtils.debug("CDCSwiperController", "enter startSwiper ......");
        if (!isConnected()) {
            this.callback.onDeviceNotConnected();
        } else if (this.busy) {
            this.callback.onError(1007);
        } else {
            // The previous swipe task left this null after using it, so it is reset here before
            // the next swipe.
            if (this.swiperExtra == null) {
                this.swiperExtra = "";
            }
            // The stored field falls back to "0.00" for the later transaction and PIN steps; the
            // swipe task is given the argument as passed.
            if (amount != null && !"".equals(amount)) {
                this.amount = amount;
            } else {
                this.amount = "0.00";
            }
            this.busy = true;

            // Called on the caller's thread before the worker starts, so it always comes before
            // the swipe reply.
            this.callback.onWaitingForCard();
            new Thread(new StartSwipeTask(this,timeout,amount)).start();
        }
    }

    /**
     * 取消刷卡
     */
    public void cancelSwipe() {
        BlueUtils.debug("CDCSwiperController", "enter cancleSwipe ......");
        // Both branches start a cancel task. When no swipe call is running, the request is also
        // remembered, so dealOpenDevice cancels again once the swipe reply arrives.
        if (this.swiping) {
            this.stopSwiperAsync();
        } else {
            this.stopSwiperAsync();
            this.cancelPending = true;
        }

    }

    /**
     * 设置在线结果.
     *
     * @param onlineResult 服务端返回结果字符串
     */
    public void sendOnlineProcessResult(String onlineResult) {
        BlueUtils.debug("CDCSwiperController", "enter sendOnlineProcessResult ......");
        if (!isConnected()) {
            callback.onDeviceNotConnected();
        } else if (onlineResult == null || onlineResult.compareTo("") == 0) {
            callback.onError(1009);
        } else {
            this.onlineResult = onlineResult;
            // While busy, the result is stored but nothing is posted; it is sent only if a later
            // call finds the controller idle.
            if (!this.busy) {
                this.busy = true;
                mainHandler.sendEmptyMessage(1027);
            }
        }
    }
    //******************************************三.刷卡流程拆为 刷卡开始 刷卡结束 刷卡取消 设置在线最终结果***********************************************************//


    //******************************************四.pinBlock流程单独提取***********************************************************//
    public void getPinBlock(int pinTimeout) {
        BlueUtils.debug("CDCSwiperController", "enter getPinBlock ......");
        // Checks run in order: connection, busy, a card result present (swipeState 1 or 2),
        // swiperMode 2 or 4, then a non-empty amount. Each of the last three reports 1010; for
        // example, after a track read in mode 3 the callback gets 1010.
        if (!isConnected()) {
            callback.onDeviceNotConnected();
        } else if (this.busy) {
            callback.onError(1007);
        } else if (this.swipeState != 0x01 && this.swipeState != 0x02) {
            callback.onError(1010);
        } else if (this.swiperMode != 2 && this.swiperMode != 4) {
            callback.onError(1010);
        } else if (this.amount != null && this.amount.length() != 0) {
            this.busy = true;
            // pinTimeout is handed to the task as its pinMode argument.
            new Thread(new PinBlockTask(this, pinTimeout)).start();
        } else {
            callback.onError(1010);
        }
    }
    //******************************************四.pinBlock流程单独提取***********************************************************//

    /**
     * 获取存储设备
     */
    final void refreshDeviceList() {
        // Cleared first, so the list ends empty when there is no manager.
        this.devices.clear();
        if (this.bleManager != null) {
            for (DcBleDevice device : this.bleManager.getDevices()) {
                BlueUtils.info("CDCSwiperController", "address::" + device.getAddress());
                this.devices.add(device);
            }
        }
    }

    /**
     * Handles the swipe reply posted as 1014, after EventHandler has cleared busy. It checks
     * status key "0000", then a pending cancel, then the card type in key "01", which picks the
     * next worker step.
     */
    void dealOpenDevice(Map<String, String> recvMap) {
        BlueUtils.debug("CDCSwiperController", "dealOpenDevice...");
        // The null check reads the resultMap field while the rest reads recvMap; EventHandler
        // passes that same map as recvMap.
        if (this.resultMap == null) {
            BlueUtils.debug("CDCSwiperController", "dealOpenDevice...resMap is null");
            this.callback.onError(10001);
        } else {
            String flagM = recvMap.get("0000");
            if ("0001".equals(flagM)) {
                this.callback.onError(10001);
            } else if ("0002".equals(flagM)) {
                this.callback.onTimeout();
            } else if ("0006".equals(flagM)) {
                this.busy = false;
            } else if ("0005".equals(flagM)) {
                this.callback.onSwipeInterrupted();
            } else if (this.cancelPending) {
                // A cancel asked for before the swipe call started is sent again here and the flag
                // cleared, instead of reading the card.
                this.cancelSwipe();
                this.cancelPending = false;
            } else {
                String flagMessage = recvMap.get("01");
                char flag;
                if (flagMessage != null) {
                    // The first char is compared by its code value, so it matches only characters
                    // with values 2, 1 or 4: 2 starts the standard transaction (1025) and 1 the
                    // card-number read (1021).
                    if ((flag = flagMessage.charAt(0)) == 2) {
                        // busy was cleared by the 1014 handler, so the next step is normally
                        // posted; the handler sets busy again when it runs it.
                        if (!this.busy) {
                            this.mainHandler.sendEmptyMessage(1025);
                        }
                    } else if (flag == 1) {
                        if (!this.busy) {
                            this.mainHandler.sendEmptyMessage(1021);
                        }
                    } else if (flag == 4) {
                        // For flag 4 while idle the method returns before onCardDetected; every
                        // other flag, including an unknown one after error 10001, still reports
                        // onCardDetected.
                        if (!this.busy) {
                            this.busy = false;
                            this.callback.onPinCancelled();
                            return;
                        }
                    } else {
                        this.callback.onError(10001);
                    }

                    this.callback.onCardDetected();
                }

                // Key "02" is read even when key "01" is missing.
                String dataOutTime = recvMap.get("02");
                if (dataOutTime != null) {
                    DeviceParams.dataOutTime = dataOutTime;
                }
            }
        }

    }

    //解析磁道内容
    final Map<String, String> parseTrackInfo(Map<String, String> repMap) {
        // Builds the track result from a card-number reply. Each rejection is reported to the
        // callback and then null is returned, which the 1022 handler treats as no card. result and
        // resultArray are the same map.
        Map<String, String> result = new HashMap<String, String>();
        Map<String, String> resultArray = result;
        Map<String, String> resMap = repMap;
        BlueUtils.debug("CDCSwiperController", "getTrackInfoTLV...");
        // Statuses "0001", "0002", "0003" and "0005" each end parsing with their own callback
        // before any data key is read.
        String errorFlag = resMap.get("0000");
        if ("0001".equals(errorFlag)) {
            this.callback.onError(10001);
            resultArray = null;
        } else if ("0002".equals(errorFlag)) {
            this.callback.onTimeout();
            resultArray = null;
        } else if ("0003".equals(errorFlag)) {
            this.callback.onError(1008);
            resultArray = null;
        } else if ("0005".equals(errorFlag)) {
            this.callback.onSwipeInterrupted();
            resultArray = null;
        } else {
            String recvMessage = resMap.get("01");
            // Data keys are read only when key "01" is absent or "00"; any other value gives 1002.
            if (recvMessage == null || "00".equals(recvMessage)) {
                String random = resMap.get("04");
                if (random != null) {
                    if (this.cardNumber == null) {
                        this.callback.onError(1002);
                        return null;
                    }

                    resultArray.put("RANDOM", random);
                }

                String CcardNumberTmp = resMap.get("05");
                if (CcardNumberTmp != null) {
                    // Every F is removed wherever it occurs, e.g. "1234FF" becomes "1234".
                    this.cardNumber = CcardNumberTmp.replaceAll("F", "");
                    if (this.cardNumber == null) {
                        this.callback.onError(1002);
                        return null;
                    }

                    resultArray.put("CARDNUMBER", this.cardNumber);
                }

                String EXPIRED = resMap.get("06");
                // Without an expiry in key "06" the whole result is rejected with 1002, even when
                // tracks are present.
                if (EXPIRED != null) {
                    resultArray.put("EXPIRED", EXPIRED);
                    String SVRCODE = resMap.get("08");
                    // Service code "00" or "FF" rejects the card with 1004; a missing code or any
                    // other value lets parsing go on.
                    if (SVRCODE == null || (SVRCODE != null && !"00".equals(SVRCODE) && !"FF".equals(SVRCODE))) {
                        String PVV = resMap.get("09");
                        if (PVV != null && PVV != null && !"00".equals(PVV)) {
                            "FF".equals(PVV);
                        }

                        String TRACK2 = resMap.get("0A");
                        if (TRACK2 != null && TRACK2.length() > 0) {
                            resultArray.put("TRACK2", TRACK2);
                            // Lengths count characters of the string as delivered, e.g. a
                            // 37-character TRACK2 gives TRACK2LENGTH "37".
                            resultArray.put("TRACK2LENGTH", String.valueOf(TRACK2.length()));
                        }

                        String TRACK3 = resMap.get("0B");
                        if (TRACK3 != null && TRACK3.length() > 0) {
                            resultArray.put("TRACK3", TRACK3);
                            resultArray.put("TRACK3LENGTH", String.valueOf(TRACK3.length()));
                        }

                        // Every accepted track result is marked as needing a PIN.
                        resultArray.put("NEEDPIN", "01");
                    } else {
                        this.callback.onError(1004);
                        resultArray = null;
                    }
                } else {
                    this.callback.onError(1002);
                    resultArray = null;
                }
            } else {
                this.callback.onError(1002);
                resultArray = null;
            }
        }

        return resultArray;
    }

    final void dealPinBlock(Map<String, String> repMap) {
        // busy was already cleared by the 1032 handler. Status "0006" is passed over without any
        // callback, and key "01" equal to "00" is reported as a cancelled PIN.
        BlueUtils.debug("CDCSwiperController", "dealPinBlock...");
        Map<String, String> repMapArray = repMap;
        if (repMap == null) {
            this.callback.onError(10001);
        } else {
            String errRes = repMap.get("0000");
            if ("0001".equals(errRes)) {
                this.callback.onError(10001);
            } else if ("0002".equals(errRes)) {
                this.callback.onTimeout();
            } else if ("0006".equals(errRes)) {
                ;
            } else {
                // errCode is reused: first it holds the status in key "01", then the block in key
                // "02".
                String errCode = repMapArray.get("01");
                if (errCode == null) {
                    this.callback.onError(10001);
                } else if (errCode.equals("00")) {
                    this.callback.onPinCancelled();
                } else {
                    errCode = repMapArray.get("02");
                    if (errCode == null) {
                        this.callback.onError(10001);
                    } else {
                        this.callback.onPinBlock(errCode);
                    }
                }
            }
        }
    }

    //解析标准磁道
    final Map<String, String> parsePbocTransTlv(Map<String, String> repMap) {
        // Builds the chip result from a reply keyed by tag. Each rejection is reported and then
        // null is returned, so the 1026 handler skips onCardInfo.
        Map<String, String> result = new HashMap<String, String>();
        BlueUtils.debug("CDCSwiperController", "dealPBOCTransTLV...");
        Map<String, String> parsed = result;
        Map<String, String> resMap = repMap;

        String errorFlag = resMap.get("0000");
        if ("0001".equals(errorFlag)) {
            this.callback.onError(10001);
            parsed = null;
        } else if ("0002".equals(errorFlag)) {
            this.callback.onTimeout();
            parsed = null;
        } else if ("0003".equals(errorFlag)) {
            this.callback.onError(1008);
            parsed = null;
        } else {
            String trackData;
            String cardNo;
            // Tag 57 is required; without it the result is rejected with 1004.
            if ((trackData = resMap.get("57")) != null) {
                parsed.put("TRACK2LENGTH", String.valueOf(trackData.length()));
                parsed.put("TRACK2", trackData);
                if ((cardNo = resMap.get("5A")) != null) {
                    this.cardNumber = cardNo.replaceAll("F", "");
                    // A card number made only of F becomes empty and is rejected with 1002, e.g.
                    // "FFFF" gives "".
                    if (this.cardNumber == null || "".equals(this.cardNumber)) {
                        this.callback.onError(1002);
                        return null;
                    }

                    parsed.put("CARDNUMBER", this.cardNumber);
                }

                String CRDSQN;
                // A missing or empty sequence number, expiry or random value is each stored as
                // "00".
                if ((CRDSQN = resMap.get("5F34")) != null && !"".equals(CRDSQN)) {
                    parsed.put("CRDSQN", CRDSQN);
                } else {
                    parsed.put("CRDSQN", "00");
                }

                String EXPIRED;
                if ((EXPIRED = resMap.get("5F24")) != null && !"".equals(EXPIRED)) {
                    parsed.put("EXPIRED", EXPIRED);
                } else {
                    parsed.put("EXPIRED", "00");
                }

                String random;
                if ((random = resMap.get("random")) != null && !"".equals(random)) {
                    parsed.put("RANDOM", random);
                } else {
                    parsed.put("RANDOM", "00");
                }

                String needPin;
                String region_55_Str;
                // DF75 chooses the PIN need and the form of ICDATA: "09" passes tag 55 as is with
                // NEEDPIN "01", and "03" converts it through toBytes and toText with NEEDPIN "00".
                // "02", "05" and other values give 2000, 2001 and 2002. Without DF75 the map has
                // neither key.
                if ((needPin = resMap.get("DF75")) != null) {
                    if ("09".equals(needPin)) {
                        region_55_Str = resMap.get("55");
                        BlueUtils.debug("CDCSwiperController", "region_55_Str::" + region_55_Str);
                        parsed.put("ICDATA", region_55_Str);
                        parsed.put("NEEDPIN", "01");
                    } else if ("03".equals(needPin)) {
                        region_55_Str = resMap.get("55");
                        BlueUtils.debug("CDCSwiperController", "region_55_Str::" + region_55_Str);
                        parsed.put("ICDATA", new String(BlueUtils.toText(BlueUtils.toBytes(region_55_Str))));
                        parsed.put("NEEDPIN", "00");
                    } else if ("02".equals(needPin)) {
                        this.callback.onError(2000);
                        parsed = null;
                    } else if ("05".equals(needPin)) {
                        this.callback.onError(2001);
                        parsed = null;
                    } else {
                        this.callback.onError(2002);
                        parsed = null;
                    }
                }
            } else {
                this.callback.onError(1004);
                parsed = null;
            }
        }

        return parsed;
    }

    final void dealPbocTwoTlv(Map<String, String> repMap) {
        // Reports the device's answer to the online result; busy was already cleared by the 1028
        // handler. A missing DF75 reports nothing.
        BlueUtils.debug("CDCSwiperController", "dealPBOCTransTwoTLV...");
        String errorFlag = repMap.get("0000");
        if ("0001".equals(errorFlag)) {
            this.callback.onError(10001);
        } else if ("0002".equals(errorFlag)) {
            this.callback.onTimeout();
        } else {
            String reType = repMap.get("DF75");
            if (reType != null) {
                String cardReturn;
                // "01" passes the card's reply with code 0, while "02" and "04" both report code 1
                // with no data.
                if (reType.equals("01")) {
                    cardReturn = repMap.get("cardReturn");
                    this.callback.onOnlineResult(0, cardReturn);
                } else if (reType.equals("02")) {
                    this.callback.onOnlineResult(1, (String) null);
                } else if (reType.equals("04")) {
                    this.callback.onOnlineResult(1, (String) null);
                } else if (reType.equals("05")) {
                    this.callback.onError(2001);
                } else {
                    this.callback.onError(2002);
                }
            }

        }
    }

    //终止流程
    private void stopSwiperAsync() {
        // Cancelling runs off the caller's thread; completion returns as message 1024.
        new Thread(new CancelTask(this)).start();
    }
}
