package com.zaldalia.p27.lib.callback;

import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;

import java.util.List;
import java.util.Map;

/**
 * 对外回调接口: the events SwiperController reports, on its handler's thread.
 */
public interface RecordPagerAdapter {
    void onScanFinished();

    void onScanResult(List<DcBleDevice> devices);

    void onDeviceConnected();

    void onDeviceError();

    void onDeviceDisconnected();

    void onDeviceNotConnected();

    /** TERMINALSN and KSN of the reader. */
    void onDeviceInfo(Map<String, String> info);

    void onWaitingForCard();

    void onTimeout();

    void onError(int errorCode);

    /** Card number, tracks and, for a chip card, ICCARDFLAG "01" with ICDATA and CRDSQN. */
    void onCardInfo(Map<String, String> cardInfo);

    /** A chip card was swiped: it must be inserted. */
    void onSwipeInterrupted();

    /** 0 with the card's final data when it took the host answer, 1 when it did not. */
    void onOnlineResult(int result, String cardReturn);

    void onSwipeCancelled();

    void onCardDetected();

    void onPinBlock(String pinBlock);

    /** The cancel key was pressed on the pad. */
    void onPinCancelled();
}
