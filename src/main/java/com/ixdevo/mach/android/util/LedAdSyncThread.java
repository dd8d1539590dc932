/*
 * Runs one background job against an LED display reached over Bluetooth and reports the outcome
 * through a Handler. The thread connects to the display saved for the current user and checks that
 * it answers; when needed it sends a server-supplied sign packet. It then reads a 27-byte run-time
 * buffer and three 107-byte statistics blocks, and uploads them. Next it does the job chosen by
 * the static operation value: status check (6), modify an ad (2), add an ad (4) or full resync
 * (3). Static fields carry the running instance, the operation, the position-switch flag and the
 * current ad between the static entry points and run(). Each outcome goes to the Handler as an
 * ApiResult-tagged Message through notifyResult, which also clears instance so a later
 * startWorkThread call can start a new thread.
 */
package com.ixdevo.mach.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdevo.android.lepos.Base64Encoder;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.bean.LedAdInfoBean;
import com.ixdevo.mach.android.openpos.bean.LedAdInfoItem;
import com.ixdevo.mach.android.openpos.bean.LedAdLefPlayCountBean;
import com.ixdevo.mach.android.openpos.bean.LedAdLefPlayCountItem;
import com.ixdevo.mach.android.openpos.bean.LedAdRunTimeCountBean;
import com.ixdevo.mach.android.openpos.bean.LedAdSetBean;
import com.ixdevo.mach.android.openpos.bean.LedSignPacketBean;
import com.ixdevo.mach.android.openpos.bean.LedSwitchPacketBean;
import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds all job state in static fields, so callers start work through startWorkThread and never
 * construct the thread directly.
 */
public class LedAdSyncThread extends Thread {
    
    private static boolean finished = false;

    /**
     * Set back to false by every startWorkThread call, whether or not a new thread is started.
     */
    public static boolean toDown = false;
    public static boolean ledReady = false;
    public static boolean ledBusy = false;
    /**
     * Set by every startWorkThread call, even when a thread is already running, and read only by
     * operation 3 to request a switch to the opposite ad position.
     */
    private static boolean changePositionMode = false;
	
    /**
     * Cleared by reset and by the catch in run.
     */
    public static boolean working = false;
	/**
	 * Non-null from thread creation until reset runs; startWorkThread creates a new thread only
	 * when this is null.
	 */
	public static LedAdSyncThread instance = null;
	/**
	 * Selects the branch in run. Values 2, 3, 4, 5 and 6 have their own branches; any other value,
	 * including the default 1, only does the shared read and upload and then reports 0.
	 */
	private static int operation = 1;
	/**
	 * The ad used by operations 2 and 4; those branches replace it with the item the server
	 * returns.
	 */
	private static LedAdInfoItem currentItem = null;

	/**
	 * Receives each result Message; when null, results are dropped but reset still runs.
	 */
	private Handler handler = null;
	/**
	 * Holds the last server ApiResult; notifyResult overwrites it with the outcome sent to the
	 * Handler.
	 */
	private ApiResult result = null;
	private MyApplication app;
	private MyActivity activity;
	
	/**
	 * Display speed and stay time, per user with a default of 3, re-read in the signed upload
	 * step; the unsigned path sends them with type "0" rows.
	 */
	private int speed;
	private int stayTime;
	
	private SharedPreferences prefs;
	
	/**
	 * An empty value makes run report -1 before any Bluetooth work.
	 */
	private String bluetoothMac;
	
	/**
	 * Every preference key is suffixed with the current user name, so app.getUserInfo() must be
	 * non-null at construction time.
	 */
	private LedAdSyncThread(MyApplication app, MyActivity activity, Handler handler) {
		this.handler = handler;
		this.app = app;
		this.activity = activity;
		prefs = app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		speed = prefs.getInt("seekBarSpeed_" + app.getUserInfo().getUserName(), 3);
		stayTime = prefs.getInt("seekBarStayTime_" + app.getUserInfo().getUserName(), 3);
		bluetoothMac = prefs.getString("ledbluetoothmac_" + app.getUserInfo().getUserName(), "");
	}
	
	/**
	 * Stores operation only when a new thread is created; if one is already running, this call
	 * leaves its operation unchanged and only resets changePositionMode to false.
	 */
	public static void startWorkThread(MyApplication app, MyActivity activity, Handler handler, int operation){

        changePositionMode = false;

		if (instance == null){
			MyActivity.log.logInfo("device", "OPEN:workThread IS NULL");
			LedAdSyncThread.operation = operation;
			instance = new LedAdSyncThread(app, activity, handler);
			instance.start();
		} else {
            MyActivity.log.logInfo("device", "OPEN:workThread IS NOT NULL");
		}

        toDown = false;

        MyActivity.log.logInfo("device", "read card toDown:" + toDown);

	}

    /**
     * Same as the other overload, but sets changePositionMode, which only operation 3 reads.
     */
    public static void startWorkThread(MyApplication app, MyActivity activity, Handler handler, int operation, boolean needChangePosition){

        changePositionMode = needChangePosition;

        if (instance == null){
            MyActivity.log.logInfo("device", "OPEN:workThread IS NULL");
            LedAdSyncThread.operation = operation;
            instance = new LedAdSyncThread(app, activity, handler);
            instance.start();
        } else {
            MyActivity.log.logInfo("device", "OPEN:workThread IS NOT NULL");
        }

        toDown = false;

        MyActivity.log.logInfo("device", "read card toDown:" + toDown);

    }


	/**
	 * Must be called before starting operation 2 or 4; with no item those operations report -1.
	 */
	public static void setCurrentItem(LedAdInfoItem currentItem) {
		LedAdSyncThread.currentItem = currentItem;
	}

    /**
     * Each exit path through the try calls notifyResult exactly once before returning. Device
     * failures give -1, server failures give -2 via handleResult, and any thrown exception is
     * caught below and also gives -1.
     */
    @Override
    public void run() {

        int nResult = -1;

        MyActivity.log.logInfo("device", ">>>>>read card thread started");

        try {

            if (bluetoothMac == null || bluetoothMac.equals("")) {
                notifyResult(-1);
                return;
            }

            BluetoothPrinter.initWithoutReceiver(app);

            // When the display is not ready, the card reader is released and its auto-connect is
            // turned off before connecting to the saved address. The activity field is dropped
            // right after it is passed to the connect call.
            if (!BluetoothPrinter.isLedReady()) {
                app.getCardReader().release();

                app.getCardReader().setAutoConnect(false);

                BluetoothPrinter.connectDevice(prefs.getString("ledbluetoothmac_" + app.getUserInfo().getUserName(), ""), activity, null);
                activity = null;

                try {
                    Thread.sleep(100);
                } catch (Exception ex) {
                }
            }

            // A non-zero answer means the display did not respond, and the job ends with -1.
            nResult = BluetoothPrinter.queryCode();

            Log.i("BLUTOOTHPRINT", "getReturnData/ReadLedSN/nResult=" + nResult);

            if (nResult != 0) {
                notifyResult(-1);
                return;
            }

            // operation 5 only checks that the LED screen answers
            if (operation == 5) {
                notifyResult(0);
                return ;
            }

            String ledSN = BluetoothPrinter.getLedCode();

            // A signed display whose status is not ok is first re-signed: the server supplies a
            // packet for this LED code, and sendSignOrder sends it with up to four attempts.
            if (!BluetoothPrinter.ledStatusOk && BluetoothPrinter.ledSigned) {

                result = app.getDevice().queryLedSwitchSignPacket(app.getUserInfo().getUserName(), app.getUserInfo().getSessionId(), app.getUserInfo().getMerchantId(), "0", ledSN);
                result.parseModel(LedSignPacketBean.class);

                LedSignPacketBean signBean = (LedSignPacketBean) result.getModel();

                if (result.getCode() != 0 || signBean==null || TextUtils.isEmpty(signBean.getpackage_data())) {

                    Log.i("BLUTOOTHPRINT", "run/queryLedSwitchSignPacket/nResult=" + result.getCode());

                    handleResult(result);
                    return;

                } else {

                    nResult = sendSignOrder(signBean.getpackage_data());
                    if (nResult != 0) {
                        notifyResult(-1);
                        return;
                    }

                }


            }
            
            try {
                Thread.sleep(600);
            } catch (Exception ex) {
            }

            //查询LED屏运行时间
            byte[] bytDeviceInfo = new byte[29 - 2];

            nResult = BluetoothPrinter.readDeviceInfo(bytDeviceInfo);

            Log.i("BLUTOOTHPRINT", "run/ReadLedRunTime/nResult=" + nResult);

            if (nResult != 0) {
                notifyResult(-1);
                return;
            }

            try {
                Thread.sleep(600);
            } catch (Exception ex) {
            }

            boolean allowChange = false;

            //查询LED屏 统计信息
            byte[] bytDownAppInfo0 = new byte[107];
            // The three blocks are filled by one readThreeBlocks call and uploaded raw in signed
            // mode, or parsed into per-ad counts in unsigned mode.
            byte[] bytDownAppInfo1 = new byte[107];
            byte[] bytDownAppInfo2 = new byte[107];

            nResult = BluetoothPrinter.readThreeBlocks(bytDownAppInfo0, bytDownAppInfo1, bytDownAppInfo2);

            Log.i("BLUTOOTHPRINT", "run/ReadLedRunCount/nResult=" + nResult);
            
            if (nResult != 0) {
                notifyResult(-1);
                return;
            }

            boolean upAllFinish = false;
            boolean downAllFinish = false;
            boolean ledIsPlaying = false;

            // Signed displays upload all four buffers as Base64, plus a JSON of the current speed
            // and stay time, and get back the flags used by operations 3 and 6. finish_play maps
            // to upAllFinish, total_up_finish_paly maps to downAllFinish, and
            // total_down_finish_paly maps to allowChange; each is true only for the exact string
            // "1".
            if (BluetoothPrinter.ledSigned) {
                speed = prefs.getInt("seekBarSpeed_" + app.getUserInfo().getUserName(), 3);
                stayTime = prefs.getInt("seekBarStayTime_" + app.getUserInfo().getUserName(), 3);

                String szUpData = Base64Encoder.encode(bytDeviceInfo, 0, bytDeviceInfo.length);

                String szDownData1 = Base64Encoder.encode(bytDownAppInfo0, 0, bytDownAppInfo0.length);
                String szDownData2 = Base64Encoder.encode(bytDownAppInfo1, 0, bytDownAppInfo1.length);
                String szDownData3 = Base64Encoder.encode(bytDownAppInfo2, 0, bytDownAppInfo2.length);

                LedAdSetBean setBean = new LedAdSetBean();
                setBean.setad_speed(speed + "");
                setBean.setad_stay_time(stayTime + "");

                Gson gson = new Gson();

                String sz_led_ad_sys_set = gson.toJson(setBean);

                result = app.getDevice().upLoadLedRunTimeAndCountAdSys(app.getUserInfo().getMerchantId(), ledSN, szUpData, szDownData1, szDownData2, szDownData3, sz_led_ad_sys_set);
                result.parseModel(LedAdRunTimeCountBean.class);

                LedAdRunTimeCountBean bean = (LedAdRunTimeCountBean)result.getModel();

                if (result.getCode() != 0 || bean == null) {

                    Log.i("BLUTOOTHPRINT", "run/upLoadLedRunTimeAndCountAdSys/nResult=" + result.getCode());

                    handleResult(result);
                    return;

                } else {

                    upAllFinish = !TextUtils.isEmpty(bean.getfinish_play()) && bean.getfinish_play().equals("1");

                    downAllFinish = !TextUtils.isEmpty(bean.gettotal_up_finish_paly()) && bean.gettotal_up_finish_paly().equals("1");

                    allowChange = !TextUtils.isEmpty(bean.gettotal_down_finish_paly()) && bean.gettotal_down_finish_paly().equals("1");

                    // An empty or missing led_is_play_new counts as playing; only the exact value
                    // "0" clears the flag.
                    ledIsPlaying = TextUtils.isEmpty(bean.getled_is_play_new()) || (!bean.getled_is_play_new().equals("0"));

                }
            } else {
                String upStayTime = "" + PosCommonUtils.readUInt16(bytDeviceInfo, 6);
                String upPlayCount = "" + PosCommonUtils.readUInt16(bytDeviceInfo, 8);

                LedAdLefPlayCountBean bean = new LedAdLefPlayCountBean();
                ArrayList<LedAdLefPlayCountItem> list = new ArrayList<LedAdLefPlayCountItem>();

                // Each block holds 14 records of 6 bytes starting at offset 6: a 16-bit remaining
                // count, then a 32-bit ad id. For example, index 13 gives from = 84, with the id
                // in bytes 86 to 89 of 107. The three loops produce 42 items in block order.
                for (int index = 0; index < 14; index++) {

                    int from = 6 + index * 6;

                    LedAdLefPlayCountItem item = new LedAdLefPlayCountItem();
                    item.setAd_left_count("" + PosCommonUtils.readUInt16(bytDownAppInfo0, from));
                    item.setAd_id("" + PosCommonUtils.readUInt32(bytDownAppInfo0, from + 2));
                    list.add(item);
                }

                for (int index = 0; index < 14; index++) {

                    int from = 6 + index * 6;

                    LedAdLefPlayCountItem item = new LedAdLefPlayCountItem();
                    item.setAd_left_count("" + PosCommonUtils.readUInt16(bytDownAppInfo1, from));
                    item.setAd_id("" + PosCommonUtils.readUInt32(bytDownAppInfo1, from + 2));
                    list.add(item);
                }

                for (int index = 0; index < 14; index++) {

                    int from = 6 + index * 6;

                    LedAdLefPlayCountItem item = new LedAdLefPlayCountItem();
                    item.setAd_left_count("" + PosCommonUtils.readUInt16(bytDownAppInfo2, from));
                    item.setAd_id("" + PosCommonUtils.readUInt32(bytDownAppInfo2, from + 2));
                    list.add(item);
                }

                bean.setStatics(list);

                Gson gson = new Gson();

                String stats = gson.toJson(bean);

                result = app.getDevice().upLoadLedRunTimeAndCount(app.getUserInfo().getUserName(), app.getUserInfo().getSessionId(), app.getUserInfo().getMerchantId(), upStayTime, upPlayCount, ledSN, stats);

                Log.i("BLUTOOTHPRINT", "run/upLoadLedRunTimeAndCount/nResult=" + result.getCode());

                if (result.getCode() != 0) {
                    handleResult(result);
                    return;
                }
            }

            // The status code defaults to 2 when upAllFinish is false. Otherwise it is 4 when not
            // playing, then 3 or 1 by the checks below, else still 2. Example: playing,
            // downAllFinish false, alt true and allowChange false fail both 3-checks and match the
            // third test, giving 1.
            if (operation == 6) {

                // This local int hides the result field for the rest of this branch.
                int result = 2;

                if (upAllFinish)  {

                    boolean altStatus = BluetoothPrinter.ledStatusAlt;

                    if (!ledIsPlaying) {
                        result = 4;
                    } else if (downAllFinish && altStatus && !allowChange) {
                        result = 3;
                    } else if (allowChange && !altStatus && !downAllFinish) {
                        result = 3;
                    } else if (!downAllFinish && altStatus) {
                        result = 1;
                    } else if (!allowChange && !altStatus) {
                        result = 1;
                    }

                }

                notifyResult(result);
                return;

            } else if (operation == 2) {

                // The ad type sent to the server is "1" when the display is in its alternate state
                // and "0" otherwise.
                if (currentItem == null) {
                    notifyResult(-1);
                    return;
                }

                String type;

                if (BluetoothPrinter.ledStatusAlt) {
                    type = "1";
                } else {
                    type = "0";
                }

                // The server must return exactly one item. Otherwise handleResult reports -2.
                result = app.getDevice().modifyLedAd(app.getUserInfo().getUserName(), app.getUserInfo().getSessionId(), app.getUserInfo().getMerchantId(), currentItem.getAd_id(), currentItem.getAd_from(), currentItem.getAd_status(), currentItem.getAd_text(), ledSN, type);
                result.parseModel(LedAdInfoBean.class);

                LedAdInfoBean bean = (LedAdInfoBean)result.getModel();

                // The status is captured before currentItem is replaced by the server's copy.
                // Status "0" resends the row; any other status removes the ad from the display.
                String status = currentItem.getAd_status();

                if (result.getCode() != 0 || bean == null || bean.getQuery_result() == null || bean.getQuery_result().size() != 1) {
                    handleResult(result);
                    return;
                }

                currentItem = bean.getQuery_result().get(0);

                if (status.equals("0")) {
                    nResult = sendRowData(currentItem);
                } else {
                    if (BluetoothPrinter.ledSigned) {
                        nResult = BluetoothPrinter.sendAdInfo(currentItem);

                        Log.i("BLUTOOTHPRINT", "run/DelLedRunData/nResult=" + nResult);
                    } else {
                        // A non-numeric show index throws here, and the outer catch turns it into
                        // -1.
                        byte type2 = (byte) Integer.parseInt(currentItem.getAd_show_index());

                        nResult = BluetoothPrinter.clearUpRowAd(type2);

                        Log.i("BLUTOOTHPRINT", "run/DelUpLedRunData/nResult=" + nResult);
                    }
                }

                if (nResult != 0) {
                    notifyResult(-1);
                    return;
                }

                notifyResult(0);
                return;

            } else if (operation == 4) {

                // Adds the ad text on the server for the current position type, then sends the
                // server's returned item to the display as a row.
                if (currentItem == null) {
                    notifyResult(-1);
                    return;
                }

                String type;

                if (BluetoothPrinter.ledStatusAlt) {
                    type = "1";
                } else {
                    type = "0";
                }

                result = app.getDevice().addLedAd(app.getUserInfo().getUserName(), app.getUserInfo().getSessionId(), app.getUserInfo().getMerchantId(), currentItem.getAd_text(), ledSN, type);
                result.parseModel(LedAdInfoBean.class);

                LedAdInfoBean bean = (LedAdInfoBean)result.getModel();

                if (result.getCode() != 0 || bean == null || bean.getQuery_result() == null || bean.getQuery_result().size() != 1) {
                    handleResult(result);
                    return;
                }

                currentItem = bean.getQuery_result().get(0);

                nResult = sendRowData(currentItem);

                if (nResult != 0) {
                    notifyResult(-1);
                    return;
                }

                notifyResult(0);
                return;

            } else if (operation == 3) {

                // With changePositionMode set, the target position is the opposite of the current
                // one. An unsigned display is refused with -4, and a signed one whose upload did
                // not set upAllFinish is refused with -3.
                boolean altStatus = BluetoothPrinter.ledStatusAlt;

                if (changePositionMode) {

                    if (!BluetoothPrinter.ledSigned) {

                        notifyResult(-4);

                        return;

                    } else if (!upAllFinish) {

                        notifyResult(-3);

                        return;

                    } else {
                        altStatus = !altStatus;
                    }
                }

                String type;

                if (altStatus) {
                    type = "1";
                } else {
                    type = "0";
                }

                LedSwitchPacketBean switchSignBean = null;

                // Only signed displays fetch a switch packet for the target type. When the server
                // includes is_allowed_change_ad_position, any value other than "1" refuses a
                // position change with -3; a missing flag does not block it.
                if (BluetoothPrinter.ledSigned) {
                    result = app.getDevice().queryLedSwitchAdPositionPacket(app.getUserInfo().getUserName(), app.getUserInfo().getSessionId(), app.getUserInfo().getMerchantId(), ledSN, type);
                    result.parseModel(LedSwitchPacketBean.class);

                    switchSignBean = (LedSwitchPacketBean) result.getModel();

                    if (result.getCode() != 0 || (switchSignBean == null && TextUtils.isEmpty(switchSignBean.getpackage_data()))) {

                        handleResult(result);
                        return;

                    }

                    if (changePositionMode && !TextUtils.isEmpty(switchSignBean.getis_allowed_change_ad_position())) {
                        if (!switchSignBean.getis_allowed_change_ad_position().equals("1")) {

                            notifyResult(-3);

                            return;
                        }
                    }
                }

                // The full ad list for the target type must be non-empty. It is stored on the
                // application object and read back from there.
                result = app.getDevice().queryLedData(app.getUserInfo().getUserName(), app.getUserInfo().getSessionId(), app.getUserInfo().getMerchantId(), ledSN, type, "1");
                result.parseModel(LedAdInfoBean.class);

                LedAdInfoBean bean = (LedAdInfoBean)result.getModel();

                if (result.getCode() != 0 || bean == null || bean.getQuery_result() == null || bean.getQuery_result().size() == 0) {
                    handleResult(result);
                    return;
                }

                app.setLedAdInfo(bean);

                LedAdInfoBean ledAdInfo = app.getLedAdInfo();

                String down_row_local_version_new = ledAdInfo.getDown_row_version();

                int localAdVersion = prefs.getInt("led_local_version_" + app.getUserInfo().getUserName(), 0);

                int serverAdVersion = 0;

                // An unparsable or missing server version leaves serverAdVersion at 0, which is
                // then saved as the local version.
                try {
                    serverAdVersion = Integer.parseInt(down_row_local_version_new);
                } catch (Exception ex) {
                }

                // Set to true here, so the clearing step always runs and isItemValid is called
                // with upOK true.
                boolean needClearData = true;

                if (needClearData) {

                    // Signed displays prefer the switch packet and fall back to the server's
                    // delete-sign packets. Unsigned displays have their rows cleared one by one.
                    if (BluetoothPrinter.ledSigned) {

                        if (switchSignBean != null && !TextUtils.isEmpty(switchSignBean.getpackage_data())) {
                            nResult = sendSwitchPositionOrder(switchSignBean.getpackage_data());
                            Log.v("tamsin", "3--switchLedAdPosition 结果nResult_1>>" + nResult + " getpackage_data " + switchSignBean.getpackage_data());
                            if (nResult != 0) {
                                notifyResult(-1);
                                return;
                            }
                        } else if (!TextUtils.isEmpty(ledAdInfo.getad_del_signs())) {
                            nResult = sendRunDataPackets(ledAdInfo.getad_del_signs(), true);
                            if (nResult != 0) {
                                notifyResult(-1);
                                return;
                            }
                        }

                    } else {
                        nResult = sendAllAdTypeData(true);
                        if (nResult != 0) {
                            notifyResult(-1);
                            return;
                        }
                    }
                }

                List<LedAdInfoItem> listLedAd = ledAdInfo.getQuery_result();

                // Items failing isItemValid are skipped. The first send failure stops the loop
                // with -1 and leaves the saved time and version unchanged.
                for (LedAdInfoItem item: listLedAd) {
                    if (!isItemValid(item, needClearData)) {
                        continue;
                    }

                    nResult = sendRowData(item);

                    if (nResult != 0) {
                        notifyResult(-1);
                        return;
                    }
                }

                // The sync time and server version are stored only after every valid row was sent.
                prefs.edit().putLong("led_local_time_" + app.getUserInfo().getUserName(), System.currentTimeMillis()).commit();

                if (needClearData) {
                    prefs.edit().putInt("led_local_version_" + app.getUserInfo().getUserName(), serverAdVersion).commit();
                }

                // After a position switch, the display code is queried again after 300 ms; the
                // result is only logged.
                if (changePositionMode && upAllFinish) {

                    try {
                        Thread.sleep(300);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    int snResult = BluetoothPrinter.queryCode();

                    Log.i("BLUTOOTHPRINT", "run/ReadLedSN/end/result=" + snResult);
                }
            }

            // Reached by operation 3 and by operations with no branch of their own.
            notifyResult(0);
        } catch (Exception ex) {
        	working = false;
        	ex.printStackTrace();
            notifyResult(-1);
        }

        instance = null;
        finished = true;
    }

    /**
     * Signed displays need only status "0" and ad type "0" or "1". Unsigned displays also need
     * upOK for type "1". Their type "0" items must have a show index other than "0" and "1", and
     * their type "1" items a show index other than "0". Example: unsigned, type "0", index "2" is
     * sent; index "1" is skipped. In unsigned mode a null show index throws.
     */
    private boolean isItemValid(LedAdInfoItem item, boolean upOK) {
        return item.getAd_status().equals("0")
                && item.getAd_type() != null
                && (item.getAd_type().equals("0") || item.getAd_type().equals("1"))
                && (BluetoothPrinter.ledSigned || !item.getAd_type().equals("1") || upOK)
                && (BluetoothPrinter.ledSigned || (item.getAd_type().equals("0") ? (!item.getAd_show_index().equals("0") && !item.getAd_show_index().equals("1")) : (!item.getAd_type().equals("1") || !item.getAd_show_index().equals("0"))));
    }

    /**
     * Clears up rows 2 to 9, then, when the flag is set, down rows 1 to 29, waiting 600 ms before
     * each command. With the flag set that is 37 commands and at least 22.2 s of sleeping. The
     * first non-zero result is returned at once.
     */
    private int sendAllAdTypeData(boolean clearRemainDownData) {

        int threshold = 9;
        int nResult = 0;

        for (int adLine = 2; adLine <= threshold; adLine++) {
            try {
                Thread.sleep(600);
            } catch (Exception ex) {
            }

            nResult = BluetoothPrinter.clearUpRowAd((byte) adLine);

            if (nResult != 0) {
                return nResult;
            }
        }

        if (!clearRemainDownData) {
            return nResult;
        }

        for (int adLine = 1; adLine <= 29; adLine++) {
            try {
                Thread.sleep(600);
            } catch (Exception ex) {
            }

            nResult = BluetoothPrinter.clearDownRowAd((byte) adLine);

            if (nResult != 0) {
                return nResult;
            }
        }

        return nResult;
    }

    /**
     * Sends once and then retries up to three times, 600 ms apart, for at most four sends; the
     * last result is returned.
     */
    private int sendSignOrder(String signOrders) {

        try {
            Thread.sleep(600);
        } catch (Exception ex) {
        }

        int nResult = BluetoothPrinter.sendCommandString(signOrders);

        int count = 0;

        // retry up to three times
        while (nResult != 0 && count < 3) {

            try {
                Thread.sleep(600);
            } catch (Exception e) {
                e.printStackTrace();
            }

            nResult = BluetoothPrinter.sendCommandString(signOrders);

            Log.i("BLUTOOTHPRINT", "openLedSignCheck/sendSignOrder/nResult=" + nResult + ",count=" + count);

            count++;
        }

        return nResult;
    }

    /**
     * Same retry scheme as sendSignOrder: at most four switchAdPosition calls, 600 ms apart.
     */
    private int sendSwitchPositionOrder(String switchOrders) {

        try {
            Thread.sleep(600);
        } catch (Exception ex) {
        }

        int nResult = BluetoothPrinter.switchAdPosition(switchOrders);

        int count = 0;

        while (nResult != 0 && count < 3) {

            try {
                Thread.sleep(600);
            } catch (Exception e) {
                e.printStackTrace();
            }

            nResult = BluetoothPrinter.switchAdPosition(switchOrders);

            Log.i("BLUTOOTHPRINT", "run/sendSwitchAdPostionOrder/nResult=" + nResult + ",count=" + count);

            count++;
        }

        return nResult;
    }

    /**
     * Only a decoded length of exactly 576 bytes sends anything; any other length returns 0 with
     * nothing sent, and a decode IOException returns -1. needClearUp gates the 28 type "1" packets
     * in the normal state, but the 28 type "0" packets in the alternate state.
     */
    private int sendRunDataPackets(String dataPackets, boolean needClearUp) {

        int nResult = 0;

        try {
            byte[] bytDownPackets = Base64Encoder.decode(dataPackets);
            // 36 packets of 16 bytes each
            if (bytDownPackets.length == 576) {

                // One 16-byte buffer is reused; each copy overwrites it fully before it is sent.
                byte[] bytSubPackets = new byte[16];

                if (!BluetoothPrinter.ledStatusAlt) {

                    int start = 0;
                    int end = 0;

                    for (int si=2; si<=9; si++) {

                        // Chaining start from the previous end walks the packets in order: si = 2
                        // copies bytes 0 to 15 and si = 9 copies bytes 112 to 127.
                        start = end;
                        end = start + 16;

                        System.arraycopy(bytDownPackets, start, bytSubPackets, 0, 16);

                        try {
                            Thread.sleep(600);
                        } catch (Exception ex) {
                        }

                        nResult = BluetoothPrinter.sendAdBytes("0", (byte)si, bytSubPackets);

                        Log.i("BLUTOOTHPRINT", "run/DelLedRunData/AD_TYPE_UP/nResult=" + nResult + ",i=" + si);

                        if (nResult != 0) {
                            return nResult;
                        }
                    }

                    if (!needClearUp) {
                        return nResult;
                    }

                    // Continues at offset 128, so si = 29 copies bytes 560 to 575, the last
                    // packet.
                    for (int si=2; si<=29; si++) {

                        start = end;
                        end = start + 16;

                        System.arraycopy(bytDownPackets, start, bytSubPackets, 0, 16);

                        try {
                            Thread.sleep(600);
                        } catch (Exception ex) {
                        }

                        nResult = BluetoothPrinter.sendAdBytes("1", (byte)si, bytSubPackets);

                        Log.i("BLUTOOTHPRINT", "run/DelLedRunData/AD_TYPE_DOWN/nResult=" + nResult + ",i=" + si);

                        if (nResult != 0) {
                            return nResult;
                        }

                    }

                    return nResult;

                } else {

                    int start = 0;
                    int end = 0;

                    if (needClearUp) {
                        // Here the 28 packets come first, from bytes 0 to 447.
                        for (int si=2; si<=29; si++) {

                            start = end;
                            end = start + 16;

                            System.arraycopy(bytDownPackets, start, bytSubPackets, 0, 16);

                            try {
                                Thread.sleep(600);
                            } catch (Exception ex) {
                            }

                            nResult = BluetoothPrinter.sendAdBytes("0", (byte)si, bytSubPackets);

                            Log.i("BLUTOOTHPRINT", "run/DelLedRunData/AD_TYPE_UP/nResult=" + nResult + ",i=" + si);

                            if (nResult != 0) {
                                return nResult;
                            }
                        }
                    }

                    // the last 8 packets start after the first 28
                    end = 448;

                    // Fixing end at 448 takes these 8 packets from bytes 448 to 575 whether or not
                    // the 28 above were sent.
                    for (int si=2; si<=9; si++) {

                        start = end;
                        end = start + 16;

                        System.arraycopy(bytDownPackets, start, bytSubPackets, 0, 16);

                        try {
                            Thread.sleep(600);
                        } catch (Exception ex) {
                        }

                        nResult = BluetoothPrinter.sendAdBytes("1", (byte)si, bytSubPackets);

                        Log.i("BLUTOOTHPRINT", "run/DelLedRunData/AD_TYPE_DOWN/nResult=" + nResult + ",i=" + si);

                        if (nResult != 0) {
                            return nResult;
                        }
                    }
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
            nResult = -1;
        }

        return nResult;
    }

    /**
     * Type "0" items go to the up row and all others to the down row. Signed displays get the
     * whole item, while unsigned ones get text fields. Unsigned type "0" rows use this thread's
     * speed and stay time; other types use the item's own values. Each send gets at most four
     * attempts 600 ms apart, and the last result is returned.
     */
    private int sendRowData(LedAdInfoItem item) {

        int nResult = 0;

        if (BluetoothPrinter.ledSigned) {

            try {
                Thread.sleep(600);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (item.getAd_type().equals("0")) {
                nResult = BluetoothPrinter.sendUpRowData(item);
            } else {
                nResult = BluetoothPrinter.sendDownRowData(item);
            }

            int count = 0;

            while (nResult != 0) {

                if (count < 3) {

                    try {
                        Thread.sleep(600);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (item.getAd_type().equals("0")) {
                        nResult = BluetoothPrinter.sendUpRowData(item);
                    } else {
                        nResult = BluetoothPrinter.sendDownRowData(item);
                    }

                    Log.i("BLUTOOTHPRINT", "run/sendRowDate/nResult=" + nResult + ",show_index=" + item.getAd_show_index() + ",count=" + count);

                    count++;
                } else {
                    break;
                }
            }

        } else {

            try {
                Thread.sleep(600);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (item.getAd_type().equals("0")) {
                nResult = BluetoothPrinter.sendUpRowText(item.getAd_text(), item.getAd_id(), item.getAd_show_index(), "" + speed, "" + stayTime, item.getAd_play_count());
            } else {
                nResult = BluetoothPrinter.sendDownRowText(item.getAd_text(), item.getAd_id(), item.getAd_show_index(), item.getAd_speed(), item.getAd_stay_time(), item.getAd_play_count());
            }

            int count = 0;

            while (nResult != 0) {

                if (count < 3) {

                    try {
                        Thread.sleep(600);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (item.getAd_type().equals("0")) {
                        nResult = BluetoothPrinter.sendUpRowText(item.getAd_text(), item.getAd_id(), item.getAd_show_index(), "" + speed, "" + stayTime, item.getAd_play_count());
                    } else {
                        nResult = BluetoothPrinter.sendDownRowText(item.getAd_text(), item.getAd_id(), item.getAd_show_index(), item.getAd_speed(), item.getAd_stay_time(), item.getAd_play_count());
                    }

                    Log.i("BLUTOOTHPRINT", "run/send item/nResult=" + nResult + ",show_index=" + item.getAd_show_index() + ",count=" + count);

                    count++;
                } else {
                    break;
                }
            }

        }

        return nResult;
    }
    
    /**
     * Codes sent: 0 for success, -1 for device or unexpected failures, -2 for server errors, -3 or
     * -4 for a refused position change, and 1 to 4 for the operation 6 status. reset then clears
     * instance so a new job can start.
     */
    private void notifyResult(int code){
    	
    	result = new ApiResult(code);
    	result.setTag("UpdateLedDataAndGetRunInfo");
    	
		Message msg = new Message();
		msg.obj = result;
		if (handler != null){
			handler.sendMessage(msg);
		}
		reset();
    }

    /**
     * Same as notifyResult, but also carries the server's error tip and message.
     */
    private void notifyResultWithInfo(int code, String tip, String message){

        result = new ApiResult(code);
        result.setTag("UpdateLedDataAndGetRunInfo");
        result.setError(tip, message);

        Message msg = new Message();
        msg.obj = result;
        if (handler != null){
            handler.sendMessage(msg);
        }
        reset();
    }

	/**
	 * Drops the activity reference and clears the static flags; it does not stop the thread
	 * itself.
	 */
	private void reset(){
		instance = null;
		finished = true;
		working = false;
		activity = null;
	}

    /**
     * Every server-side failure maps to -2. When the server code was 0, the failure came from a
     * missing or wrongly sized model, so no error text is attached.
     */
    private void handleResult(ApiResult result) {
        String errorTip = result.getErrorTip();
        String errorMessage = result.getErrorMessage();
        if (result.getCode() == 0) {
            notifyResult(-2);
        } else {
            notifyResultWithInfo(-2, errorTip, errorMessage);
        }
    }
}
