/*
 * Adapts a card-terminal SDK to the DeviceApi interface. initDevice must run first: it opens an
 * SPP link and caches the terminal, pin pad, display, card reader and EMV handles that every other
 * method uses. readCard drives a trade. It shows a prompt and searches for a card; magnetic cards
 * then go through inputPin (and for consume, encryptConsumePin) to composeMagcardInfo, while IC
 * and RF cards go through startEmv. Results and errors arrive on SDK listeners and are forwarded
 * to the DeviceCallback when one is set. The last card found and the last EMV IC data stay in
 * fields, which composeMagcardInfo, startEmv and secondAuthorize read later.
 */
package com.obmelio.lslib.impl;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.oaf.SdkProxy;
import com.dorvovan.oaf.api.cardReader.CardInfoEntity;
import com.dorvovan.oaf.api.cardReader.CardReader;
import com.dorvovan.oaf.api.cardReader.CardReaderEntity;
import com.dorvovan.oaf.api.cardReader.CardReaderFailEnum;
import com.dorvovan.oaf.api.cardReader.CardReaderTypeEnum;
import com.dorvovan.oaf.api.cardReader.OnCardReaderListener;
import com.dorvovan.oaf.api.communication.Communication;
import com.dorvovan.oaf.api.communication.OnDeviceConnectListener;
import com.dorvovan.oaf.api.communication.OnDeviceScannerListener;
import com.dorvovan.oaf.api.communication.ScanFailEnum;
import com.dorvovan.oaf.api.display.DisPlayContentList;
import com.dorvovan.oaf.api.display.Display;
import com.dorvovan.oaf.api.display.DisplayContentEntity;
import com.dorvovan.oaf.api.display.DisplayDirectEnum;
import com.dorvovan.oaf.api.display.DisplayModeEnum;
import com.dorvovan.oaf.api.emv.EmvAttributeEntity;
import com.dorvovan.oaf.api.emv.EmvHandler;
import com.dorvovan.oaf.api.emv.EmvOnlineEntity;
import com.dorvovan.oaf.api.emv.EmvTransFlowEnum;
import com.dorvovan.oaf.api.emv.ICCardEntity;
import com.dorvovan.oaf.api.emv.ICCardWriteResultEntity;
import com.dorvovan.oaf.api.emv.OnCardWritebackListener;
import com.dorvovan.oaf.api.emv.OnEmvProcessListener;
import com.dorvovan.oaf.api.emv.TradeTypeEnum;
import com.dorvovan.oaf.api.pinpad.DesAlgorithmModeEnum;
import com.dorvovan.oaf.api.pinpad.DesModeEnum;
import com.dorvovan.oaf.api.pinpad.EncryptionEntity;
import com.dorvovan.oaf.api.pinpad.EncryptionFailEnum;
import com.dorvovan.oaf.api.pinpad.InputPinEntity;
import com.dorvovan.oaf.api.pinpad.InputPinFailEnum;
import com.dorvovan.oaf.api.pinpad.OnEncryptionListener;
import com.dorvovan.oaf.api.pinpad.OnInputPinListener;
import com.dorvovan.oaf.api.pinpad.PinPad;
import com.dorvovan.oaf.api.pinpad.PinPadEntity;
import com.dorvovan.oaf.api.pinpad.WorkKeyTypeEnum;
import com.dorvovan.oaf.api.terminal.DateTimeEntity;
import com.dorvovan.oaf.api.terminal.OnGetTerminalInfoListener;
import com.dorvovan.oaf.api.terminal.OnUpdateFirmwareListener;
import com.dorvovan.oaf.api.terminal.Terminal;
import com.dorvovan.oaf.api.terminal.TerminalInfoEntity;
import com.obmelio.lslib.api.DeviceApi;
import com.obmelio.lslib.api.DeviceCallback;
import com.obmelio.lslib.api.ErrorType;
import com.obmelio.lslib.api.TradeType;
import com.obmelio.lslib.model.DeviceInfo;
import com.obmelio.lslib.model.IcCardInfo;
import com.obmelio.lslib.model.MagcardInfo;
import com.obmelio.lslib.utils.SimpleLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.scf4a.Event;

public class DeviceApiImpl implements DeviceApi {
    static final String TAG = DeviceApiImpl.class.getSimpleName();

    private Context mContext;
    /**
     * Null until initDevice succeeds and again after releaseDevice; the device methods use it or
     * handles taken from it directly, so initDevice must succeed before any other call.
     */
    private Communication mCommunication;
    /**
     * This and the following three handles are filled once in initDevice from mCommunication.
     */
    private Display mDisplay;
    private Terminal mTerminal;
    private PinPad mPinPad;
    private CardReader mCardReader;
    private EmvHandler mEmvHandler;
    /**
     * Every notification checks this for null first, so operations still run without a callback
     * but report nothing; set through setDeviceCallback.
     */
    DeviceCallback mDeviceCallback;
    /**
     * Holds the last successful PIN entry, cleared on bypass; the non-consume branch of inputPin
     * builds its hex pin block from it.
     */
    InputPinEntity mInputPinEntity;
    /**
     * Card from the most recent successful search; composeMagcardInfo, the RF flag in startEmv and
     * the card-type check in secondAuthorize all read it, so they depend on readCard having found
     * a card first.
     */
    CardInfoEntity mCardInfoEntity;
    /**
     * IC data from the last successful EMV run, set to null after a failed one; secondAuthorize
     * hands it to the callback on success.
     */
    String icData;
    /**
     * volatile so a write made on one thread is visible to others; lets stopScan skip the SDK call
     * when no scan is running.
     */
    private volatile boolean isScanning = false;

    /**
     * TLV tag that secondAuthorize looks up in the card's write-back data; its value decides
     * success or failure.
     */
    private static final String SECOND_AUTH_TAG = "DF75";

    /**
     * One shared listener is passed to both connect and disconnect and only relays link state to
     * the current callback.
     */
    private OnDeviceConnectListener mOnDeviceConnectListener = new OnDeviceConnectListener() {
        @Override
        public void onDeviceConnected() {
            if (mDeviceCallback != null) {
                mDeviceCallback.onDeviceConnected();
            }
        }

        @Override
        public void onDeviceDisConnected() {
            if (mDeviceCallback != null) {
                mDeviceCallback.onDeviceDisconnected();
            }
        }
    };

    @Override
    public void setDeviceCallback(DeviceCallback callback) {
        this.mDeviceCallback = callback;
    }

    /**
     * Returns null before initDevice has run.
     */
    public PinPad getPinPad() {
        return mPinPad;
    }

    @Override
    public boolean initDevice(Context context) {
        this.mContext = context;
        mCommunication = SdkProxy.getCommunication();
        if (mCommunication == null) {
            return false;
        }
        mCommunication.open(Event.ConnectType.SPP, mContext);
        mTerminal = mCommunication.getTerminal();
        mPinPad = mCommunication.getPinPad();
        mDisplay = mCommunication.getDisplay();
        mCardReader = mCommunication.getCardReader();
        mEmvHandler = mCommunication.getEmvHandler();

        return true;
    }

    @Override
    public void startScan() {
        isScanning = true;
        mCommunication.startScanner(new OnDeviceScannerListener() {
            @Override
            public void onScannerResult(BluetoothDevice bluetoothDevice) {
                if (mDeviceCallback != null) {
                    mDeviceCallback.onDeviceScanned(bluetoothDevice);
                }
            }

            @Override
            public void onScanFailed(ScanFailEnum scanFailEnum) {
            }
        });
    }

    @Override
    public void stopScan() {
        if (isScanning) {
            isScanning = false;
            mCommunication.stopScanner();
        }
    }

    @Override
    public void connect(String address) {
        mCommunication.startConnect(address, mOnDeviceConnectListener);
    }

    @Override
    public void disconnect() {
        mCommunication.disConnect(mOnDeviceConnectListener);
    }

    @Override
    public void getDeviceInfo() {
        mTerminal.getTerminalInfo(new OnGetTerminalInfoListener() {
            @Override
            public void onGetTerminalInfo(TerminalInfoEntity terminalInfoEntity) {
                if (mDeviceCallback != null) {
                    DeviceInfo info = new DeviceInfo();
                    info.setBatteryPercentage(terminalInfoEntity.getBattery());
                    info.setSn(terminalInfoEntity.getSn());
                    // The terminal id is cut to its first 16 characters, so a 20-character id
                    // keeps characters 0 to 15; shorter ids pass unchanged.
                    String pinpadId = terminalInfoEntity.getTerminalId();
                    if (pinpadId.length() > 16) {
                        pinpadId = pinpadId.substring(0, 16);
                    }
                    info.setPinpadId(pinpadId);
                    info.setFirmwareVersion(terminalInfoEntity.getFirmwareVersion());

                    mDeviceCallback.onGetDeviceInfo(info);
                }
            }

            // Battery-state and terminal-time events on this listener are not forwarded.
            @Override
            public void onReceiveBatteryState(boolean b) {
            }

            @Override
            public void onGetTerminalTime(DateTimeEntity dateTimeEntity) {
            }
        });
    }

    private static final String SWIPE_CARD_TIP = "请刷卡/插卡/挥卡";

    /*
     * Arguments factor: consume order id
     */
    @Override
    public void readCard(final TradeType type, final long cash, final byte[] factor, final int timeout) {
        displaySwipeCardTip(2, SWIPE_CARD_TIP); // 请刷卡/插卡/挥卡

        // The search carries TRACK_ENCRYPT_FLAG, the factor as order id, a zero-filled 16-byte
        // random-data array and key index 0.
        CardReaderEntity cardReaderEntity = new CardReaderEntity(CardReaderTypeEnum.WAIT_MAG_IC_RF_CARD, timeout, TRACK_ENCRYPT_FLAG);
        cardReaderEntity.setOrderId(factor);
        cardReaderEntity.setRandomData(new byte[16]);
        cardReaderEntity.setKeyIndex(KEY_INDEX);
        mCardReader.startSearch(cardReaderEntity, new OnCardReaderListener() {
            @Override
            public void onSearchResult(CardInfoEntity cardInfoEntity) {
                // A null result triggers no callback at all, so the caller gets neither data nor
                // an error.
                if (cardInfoEntity != null) {
                    mCardInfoEntity = cardInfoEntity;
                    // The trimmed number is what inputPin hands to the pin pad as the card number.
                    String cardNumber = cardInfoEntity.getCardNumber().trim();
                    // Magnetic-stripe types go to PIN entry, except CANCEL, which reports the
                    // track data at once with an empty pin; IC and RF go to the EMV flow with isRf
                    // false or true.
                    switch (cardInfoEntity.getCardType()) {
                        case MAG:
                        case MAG_NO_KEY:
                        case COMPOSITE:
                            if (isCancel(type)) {
                                if (mDeviceCallback != null) {
                                    mDeviceCallback.onGetMagcardInfo(composeMagcardInfo(""));
                                }
                            } else {
                                // Clears the swipe prompt before PIN entry, and before inputPin
                                // shows the amount for consume trades.
                                clear();
                                inputPin(cardNumber, type, cash, factor);
                            }
                            break;
                        case IC:
                            // onIcIn fires after the EMV flow is launched, and only for contact IC
                            // cards, not RF.
                            startEmv(type, cash, false);
                            if (mDeviceCallback != null) {
                                mDeviceCallback.onIcIn();
                            }
                            break;
                        case RF:
                            startEmv(type, cash, true);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onSearchFail(CardReaderFailEnum cardReaderFailEnum) {
                SimpleLog.d(TAG, "onSearchFail");
                // Any failure not listed below keeps the default READ_CARD_ERROR.
                if (mDeviceCallback != null) {
                    ErrorType error = ErrorType.READ_CARD_ERROR;
                    switch (cardReaderFailEnum) {
                        case CANCEL_READ_CARD:
                            error = ErrorType.READ_CARD_CANCEL;
                            break;
                        case READ_CARD_TIMEOUT:
                            error = ErrorType.READ_CARD_TIMEOUT;
                            break;
                        case READ_CARD_ERROR:
                            error = ErrorType.READ_CARD_ERROR;
                            break;
                        case OTHER_ERROR:
                            error = ErrorType.READ_CARD_OTHER_ERROR;
                            break;
                        default:
                            break;
                    }
                    mDeviceCallback.onError(error);
                }
            }
        });
    }

    /**
     * Requests PIN entry for a magnetic card with key index 0; consume trades show the amount
     * first. On success the terminal is reset through cancel; consume trades then encrypt the
     * block with the order id, and the others return the raw PIN data as hex. Bypass returns the
     * card data with an empty pin; the other listed failures map to PIN ErrorTypes, and unlisted
     * ones send nothing.
     */
    final void inputPin(final String cardNumber, final TradeType type, final long cash, final byte[] factor) {
        if (isConsume(type)) {
            displayCash("金额:", addFraction(cash));
        }
        PinPadEntity pinPadEntity = new PinPadEntity(30, 3, DisplayModeEnum.POSITIVE_DISPLAY);

        mPinPad.inputPin(pinPadEntity, KEY_INDEX, cardNumber, new OnInputPinListener() {
            @Override
            public void onInputPinSuccess(InputPinEntity inputPinEntity) {
                SimpleLog.d(TAG, "onInputPinSuccess");
                mInputPinEntity = inputPinEntity;
                // cancel sleeps 50 ms and resets the terminal before the PIN result is processed
                // further.
                cancel();
                if (isConsume(type)) {
                    encryptConsumePin(inputPinEntity, factor);
                } else {
                    if (mDeviceCallback != null) {
                        // mInputPinEntity was assigned just above, so the empty-string branch
                        // applies only if the SDK passes null.
                        String pinBlock = mInputPinEntity == null ? "" : ByteUtils.byteArray2HexString(mInputPinEntity.getData());
                        mDeviceCallback.onGetMagcardInfo(composeMagcardInfo(pinBlock));
                    }
                }
            }

            @Override
            public void onInputPinFail(InputPinFailEnum inputPinFailEnum) {
                SimpleLog.d(TAG, "onInputPinFail");
                if (mDeviceCallback != null) {
                    switch (inputPinFailEnum) {
                        case CANCEL_INPUT:
                            mDeviceCallback.onError(ErrorType.PIN_CANCEL_INPUT);
                            break;
                        case INPUT_TIMEOUT:
                            mDeviceCallback.onError(ErrorType.PIN_INPUT_TIMEOUT);
                            break;
                        case ENTER_BYPASS:
                            SimpleLog.d(TAG, "ENTER_BYPASS");
                            // Bypass counts as completion without a PIN: the stored entry is
                            // dropped and the card is reported with an empty pin block.
                            mInputPinEntity = null;
                            cancel();
                            mDeviceCallback.onGetMagcardInfo(composeMagcardInfo(""));
                            break;
                        case OTHER_ERROR:
                            mDeviceCallback.onError(ErrorType.PIN_OTHER_ERROR);
                            break;
                        case PINKEY_NOT_EXIST:
                            mDeviceCallback.onError(ErrorType.PIN_KEY_NOT_EXIST);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Builds the consume pin block: the pin pad's PIN data is combined with the order id through
     * ByteUtils.xor8, then DES-encrypted under the TD work key at KEY_INDEX with a zero-filled
     * 16-byte IV. The hex of the result becomes the pin in MagcardInfo; both failure callbacks
     * report PIN_OTHER_ERROR.
     */
    final void encryptConsumePin(InputPinEntity inputPinEntity, byte[] orderId) {
        byte[] dataA = inputPinEntity.getData();
        byte[] dataB = ByteUtils.xor8(dataA, orderId);

        byte[] iv = new byte[16];
        EncryptionEntity encryptionEntity = new EncryptionEntity(DesModeEnum.ENCRYPT, DesAlgorithmModeEnum.DES, WorkKeyTypeEnum.TDKEY, KEY_INDEX, iv, dataB);
        mPinPad.desByWKey(encryptionEntity, new OnEncryptionListener() {
            @Override
            public void onEncryptByMKey(byte[] bytes) {
            }

            @Override
            public void onDesByWKey(byte[] bytes) {
                String pinBlock = ByteUtils.byteArray2HexString(bytes);
                if (mDeviceCallback != null) {
                    mDeviceCallback.onGetMagcardInfo(composeMagcardInfo(pinBlock));
                }
            }

            @Override
            public void onDescryByMkeyFail(EncryptionFailEnum encryptionFailEnum) {
                if (mDeviceCallback != null) {
                    mDeviceCallback.onError(ErrorType.PIN_OTHER_ERROR);
                }
            }

            @Override
            public void onDataEncryDescryFail(EncryptionFailEnum encryptionFailEnum) {
                if (mDeviceCallback != null) {
                    mDeviceCallback.onError(ErrorType.PIN_OTHER_ERROR);
                }
            }
        });
    }

    /**
     * Turns an amount in minor units into a string with two fractional digits by inserting a point
     * before the last two digits: 5 gives 0.05, 42 gives 0.42, 12345 gives 123.45, and 0 gives
     * 0.00.
     */
    private String addFraction(final long cash) {
        String cashString = String.valueOf(cash);
        int length = cashString.length();
        if (length == 1) {
            cashString = "0.0" + cashString;
        } else if (length == 2) {
            cashString = "0." + cashString;
        } else if (length > 2) {
            cashString = cashString.substring(0, length - 2) + "." + cashString.substring(length - 2);
        }
        return cashString;
    }

    /**
     * Configures and starts the EMV flow for an inserted or tapped card. The amount is set only
     * for consume. The trade type is CONSUME for consume and CHECK_BALANCE for both balance and
     * cancel. Non-cancel trades require a PIN of exactly six digits. The full flow is run and
     * forced online.
     */
    final void startEmv(final TradeType type, final long cash, final boolean isRf) {
        EmvAttributeEntity emvAttributeEntity = new EmvAttributeEntity();
        if (isConsume(type)) {
            // The amount is zero-padded to 12 digits, so cash 1234 becomes 000000001234.
            emvAttributeEntity.setAuthAccount(String.format(Locale.CHINA, "%012d", cash));
        }
        switch (type) {
            case CONSUME:
                emvAttributeEntity.setTradeType(TradeTypeEnum.CONSUME);
                break;
            case CHECK_BALANCE:
            case CANCEL:
                emvAttributeEntity.setTradeType(TradeTypeEnum.CHECK_BALANCE);
                break;
            // Any other trade type leaves the EMV trade type unset.
            default:
                break;
        }
        if (isCancel(type)) {
            emvAttributeEntity.setNeedInputPin(false);
        } else {
            emvAttributeEntity.setNeedInputPin(true);
            emvAttributeEntity.setMaxPinCodeLength(6);
            emvAttributeEntity.setMinPinCodeLength(6);
        }

        emvAttributeEntity.setEmvProcess(EmvTransFlowEnum.FULL);
        emvAttributeEntity.setForceOnLine(true);
        emvAttributeEntity.setIsRf(isRf);
        emvAttributeEntity.setEncryptIcData(5);

        mEmvHandler.startEmvProcess(emvAttributeEntity, new OnEmvProcessListener() {
            // Application selection, card-number confirmation, PIN and certificate events are not
            // acted on here; only the final result is handled.
            @Override
            public void onSelApp(List<String> list, boolean b) {
            }

            @Override
            public void onConfirmCardNo(String cardNumber) {
            }

            @Override
            public void onCardHolderInputPin(boolean b, int i) {
            }

            @Override
            public void onCertVerify(String s, String s1) {
            }

            @Override
            public void onEmvProcessResult(ICCardEntity icCardEntity) {
                SimpleLog.d(TAG, "onEmvProcessResult");
                // Non-consume trades reset the terminal as soon as the result arrives; for consume
                // this reset happens instead in secondAuthorize after write-back.
                if (!isConsume(type)) {
                    cancel();
                }
                // A terminal deal result of 1 is treated as failure: icData is cleared and
                // EMV_ERROR reported; any other value is handled as success.
                if (icCardEntity.getTerminalDealResult() == 1) {
                    icData = null;
                    if (mDeviceCallback != null) {
                        mDeviceCallback.onError(ErrorType.EMV_ERROR);
                    }
                } else {
                    if (mDeviceCallback != null) {
                        // icData is stored only when a callback is set; without one it keeps its
                        // previous value.
                        icData = icCardEntity.getIcData(); // for second authorize
                        IcCardInfo icCardInfo = new IcCardInfo();
                        icCardInfo.setCardNumber(icCardEntity.getCardNumber());
                        icCardInfo.setSerials(icCardEntity.getSerials());
                        icCardInfo.setExpiryDate(icCardEntity.getExpiryDate());
                        icCardInfo.setTrack2(icCardEntity.getTrack2());
                        icCardInfo.setIcData(icCardEntity.getIcData());
                        if (isCancel(type)) {
                            // Cancel trades never ask for a PIN, so the pin string is forced
                            // empty.
                            icCardInfo.setPinString("");
                        } else {
                            icCardInfo.setPinString(icCardEntity.getPinString());
                        }
                        // The RF flag comes from the last card search rather than from the isRf
                        // argument; for cards found by readCard the two agree.
                        icCardInfo.setRf(isRf(mCardInfoEntity));

                        mDeviceCallback.onGetIcCardInfo(icCardInfo);
                    }
                }
            }
        });
    }

    /**
     * Builds the magnetic-card result from mCardInfoEntity, so a successful search must come
     * first; pinBlock may be empty for cancel, bypass or a null PIN entry.
     */
    final MagcardInfo composeMagcardInfo(final String pinBlock) {
        MagcardInfo magcardInfo = new MagcardInfo();
        magcardInfo.setCardNumber(mCardInfoEntity.getCardNumber().trim()); // must trim space
        magcardInfo.setExpiryDate(mCardInfoEntity.getExpiryDate());
        magcardInfo.setPin(pinBlock);
        magcardInfo.setTrack1(mCardInfoEntity.getTrack1());
        magcardInfo.setTrack2(mCardInfoEntity.getTrack2());
        magcardInfo.setTrack3(mCardInfoEntity.getTrack3());
        magcardInfo.setPin(pinBlock);

        return magcardInfo;
    }

    /**
     * Used before PIN entry to remove the card prompt from the terminal screen.
     */
    final void clear() {
        mDisplay.clearSceen();
    }

    /**
     * Sends all entries to the terminal in one multi-line display call.
     */
    private void display(List<DisplayContentEntity> contentList) {
        DisPlayContentList list = new DisPlayContentList(30, contentList);
        mDisplay.displayOnMultiLine(list);
    }

    private void displayCash(String title, String cash) {
        List<DisplayContentEntity> list = new ArrayList<>();
        DisplayContentEntity displayContentEntity1 = new DisplayContentEntity(1, DisplayModeEnum.POSITIVE_DISPLAY, DisplayDirectEnum.ALIGN_LEFT_DISPLAY, title);
        DisplayContentEntity displayContentEntity2 = new DisplayContentEntity(2, DisplayModeEnum.POSITIVE_DISPLAY, DisplayDirectEnum.ALIGN_RIGHT_DISPLAY, cash);
        list.add(displayContentEntity1);
        list.add(displayContentEntity2);
        display(list);
    }

    /**
     * A single centered entry on the given display line.
     */
    private void displaySwipeCardTip(int line, String tip) {
        List<DisplayContentEntity> entityList = new ArrayList<>();
        entityList.add(new DisplayContentEntity(line, DisplayModeEnum.POSITIVE_DISPLAY, DisplayDirectEnum.ALIGN_CENTER_DISPLAY, tip));
        display(entityList);
    }

    @Override
    public void cancel() {
        // SystemClock.sleep blocks whichever thread calls it, including listener callbacks that
        // invoke cancel, for 50 ms before the reset.
        SystemClock.sleep(50);
        mTerminal.resetTerminal();
    }

    @Override
    public void secondAuthorize(String authorizationResponse, String authenticate) { // must IC or RF
        // Runs only when the last card was IC or RF; for a magnetic card it returns without any
        // callback. Sends the host's authorization response and authentication data to the card;
        // after write-back it resets the terminal and reads the DF75 value from the hex data. A
        // value of 01 or 04 reports success with the stored icData; anything else, including a
        // missing tag, reports SECOND_AUTH_ERROR.
        if (!isTrack(mCardInfoEntity)) {
            EmvOnlineEntity emvOnlineEntity = new EmvOnlineEntity();
            emvOnlineEntity.setAuthorizationResponse(authorizationResponse);
            emvOnlineEntity.setAuthenticate(authenticate);

            mEmvHandler.onICCardWriteback(emvOnlineEntity, new OnCardWritebackListener() {
                @Override
                public void onEmvICCardWriteback(ICCardWriteResultEntity icCardWriteResultEntity) {
                    cancel();
                    String dataHex = ByteUtils.byteArray2HexString(icCardWriteResultEntity.getIcWritebackData());
                    // TextUtils.isEmpty also covers a null result, so an absent tag falls through
                    // to the failure branch.
                    String tagLen = ByteUtils.decodingTLV(dataHex, SECOND_AUTH_TAG);
                    if (!TextUtils.isEmpty(tagLen)) {
                        if ("01".equals(tagLen) || "04".equals(tagLen)) {
                            SimpleLog.d(TAG, "二次授权成功");
                            if (mDeviceCallback != null) {
                                mDeviceCallback.onSecondAuthorizeResult(icData);
                            }
                            return;
                        }
                    }
                    SimpleLog.d(TAG, "二次授权失败");
                    if (mDeviceCallback != null) {
                        mDeviceCallback.onError(ErrorType.SECOND_AUTH_ERROR);
                    }
                }
            });
        }
    }

    @Override
    public void updateFirmware(String filepath, OnUpdateFirmwareListener onUpdateFirmwareListener) {
        mTerminal.updateTerminalFirmware(filepath, onUpdateFirmwareListener);
    }


    @Override
    public void releaseDevice() {
        mCommunication.close();
        mCommunication = null;
    }

    final boolean isConsume(final TradeType type) {
        return type == TradeType.CONSUME;
    }

    final boolean isCancel(final TradeType type) {
        return type == TradeType.CANCEL;
    }

    /**
     * Magnetic-stripe and composite types count as track cards; secondAuthorize uses this to
     * exclude them.
     */
    private boolean isTrack(final CardInfoEntity cardInfoEntity) {
        boolean isTrack = false;
        switch (cardInfoEntity.getCardType()) {
            case MAG:
            case MAG_NO_KEY:
            case COMPOSITE:
                isTrack = true;
                break;
            default:
        }
        return isTrack;
    }

    /**
     * True only for contactless cards; sets the RF flag in IcCardInfo.
     */
    final boolean isRf(final CardInfoEntity cardInfoEntity) {
        boolean isRf = false;
        switch (cardInfoEntity.getCardType()) {
            case RF:
                isRf = true;
                break;
            default:
        }
        return isRf;
    }

    /**
     * 刷卡关键参数
     */
    private static final int TIMEOUT = 30;
    /**
     * Passed to CardReaderEntity on every search.
     */
    private static final int TRACK_ENCRYPT_FLAG = 10;
    /**
     * Shared by card search, PIN entry and PIN encryption, so all three use the same key slot.
     */
    private static final int KEY_INDEX = 0;                         // 密钥索引

    /**
     * CardReader 公共字段
     */
    private static final int MAG = 1;          //刷卡
    private static final int IC = 2;           //插卡
    private static final int MAG_NO_KEY = 33;  //明文刷卡
    private static final int RF = 4;            //挥卡
    private static final int COMPOSITE = 65;   //组合卡
}
