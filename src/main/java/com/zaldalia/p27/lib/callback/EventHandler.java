/*
 * Dispatches the controller's message codes. Some forward a state to the callback. Others start a
 * worker task that writes the shared resultMap and posts a follow-up code. The pairs are 1021 to
 * 1022 (card number), 1025 to 1026 (standard transaction) and 1027 to 1028 (online result). 1014
 * and 1032 come from the swipe and PIN workers and pass resultMap to the controller's parsers.
 * busy is set when a worker starts here and cleared when its follow-up code is handled.
 */
package com.zaldalia.p27.lib.callback;

import android.os.Handler;
import android.os.Message;

import com.zaldalia.p27.lib.util.BlueUtils;

import java.util.Map;

class EventHandler extends Handler {

    final SwiperController controller;

    EventHandler(SwiperController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                if (this.controller.callback != null) {
                    this.controller.callback.onDeviceConnected();
                }
                break;
            case 1004:
                // Disconnect, error and not-connected codes all clear busy, so a new request can
                // start after the link is lost.
                this.controller.busy = false;
                BlueUtils.debug("CDCSwiperController", "DcConstant.STATE_DISCONNECTED");
                if (this.controller.callback != null) {
                    this.controller.callback.onDeviceDisconnected();
                }
                break;
            case 1002:
                this.controller.busy = false;
                if (this.controller.callback != null) {
                    this.controller.callback.onDeviceError();
                }
                break;
            case 1003:
                this.controller.busy = false;
                if (this.controller.callback != null) {
                    this.controller.callback.onDeviceNotConnected();
                }
                break;
            case 1014:
                this.controller.busy = false;
                // Posted by the swipe task once startCSwiper returns; clearing busy first lets
                // dealOpenDevice post the next step (1021 or 1025).
                this.controller.dealOpenDevice(this.controller.resultMap);
                break;
            case 1068:
                if (this.controller.callback != null) {
                    this.controller.callback.onTimeout();
                }
                break;
            case 1069:
                if (this.controller.callback != null) {
                    // The payload is the map built by DeviceInfoTask.
                    Map<String, String> data = (Map)msg.obj;
                    this.controller.callback.onDeviceInfo(data);
                }
                break;
            case 1063:
                BlueUtils.debug("CDCSwiperController", "DcConstant.STATE_SCAN_SUCCESS");
                if (this.controller.callback != null) {
                    this.controller.callback.onScanResult(this.controller.devices);
                }
                break;
            case 1064:
                BlueUtils.debug("CDCSwiperController", "DcConstant.STATE_SCAN_OVER");
                if (this.controller.callback != null) {
                    this.controller.callback.onScanFinished();
                }
                break;
            case 1021:
                // busy is set on this thread before the reader starts, so startSwiper, getPinBlock
                // and getDeviceInfo reject overlapping calls with 1007.
                this.controller.busy = true;
                new Thread(new ReadResultTask(this)).start();
                break;
            case 1022:
                this.controller.busy = false;
                // parseTrackInfo has already reported any rejection when it returns null, so
                // onCardInfo fires only for a parsed map; swipeState 1 then lets getPinBlock run.
                this.controller.trackInfo = this.controller.parseTrackInfo(this.controller.resultMap);
                if (this.controller.trackInfo != null) {
                    this.controller.swipeState = 1;
                    if (this.controller.callback != null) {
                        this.controller.callback.onCardInfo(this.controller.trackInfo);
                    }
                }
            default:
                break;
            case 1024:
                if (this.controller.callback != null) {
                    this.controller.callback.onSwipeCancelled();
                }
                break;
            case 1025:
                this.controller.busy = true;
                new Thread(new StandardTransTask(this)).start();
                break;
            case 1026:
                this.controller.busy = false;
                // Same as 1022 but for the chip reply; swipeState 2 and ICCARDFLAG "01" mark the
                // result as coming from this path.
                this.controller.trackInfo = this.controller.parsePbocTransTlv(this.controller.resultMap);
                if (this.controller.trackInfo != null) {
                    this.controller.swipeState = 2;
                    this.controller.trackInfo.put("ICCARDFLAG", "01");
                    if (this.controller.callback != null) {
                        this.controller.callback.onCardInfo(this.controller.trackInfo);
                    }
                }
                break;
            case 1027:
                // busy is left alone here because sendOnlineProcessResult set it before posting
                // 1027; 1028 clears it.
                new Thread(new OnlineResultTask(this)).start();
                break;
            case 1028:
                this.controller.busy = false;
                this.controller.dealPbocTwoTlv(this.controller.resultMap);
                break;
            case 1032:
                this.controller.busy = false;
                // Posted by PinBlockTask after getPinBlock returns.
                this.controller.dealPinBlock(this.controller.resultMap);
        }

    }
}
