/*
 * Wraps a shared BasicReader card-reader engine in a singleton. The singleton connects over the
 * audio jack or Bluetooth, loads keys, encrypts PINs, computes MACs and reads magnetic, contact IC
 * and contactless cards. Key loading, AID and public-key clearing, MAC calculation and PIN
 * encryption turn the engine's asynchronous callbacks into blocking calls: they wait on a one-shot
 * CountDownLatch, then read a result field the callback filled in. Card reading stays
 * asynchronous: readCard waits for a card, picks proMagCard, proIcCard or proRfCard by card type,
 * and each of these reports to the listener readCard stored, sometimes after PIN entry on the
 * reader. A connect call must succeed first, because it caches the device details that
 * getDeviceInfo and the PIN decisions read, and it stores the listener the disconnect receiver
 * calls. For IC cards that went online, emvSecondIssuance later finishes the EMV transaction with
 * the host response and reports through the same stored listener.
 */
package com.landicorp.android.mpos.newReader;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.landicorp.android.mpos.reader.util.MposLibUtils;
import com.landicorp.mpos.reader.BasicReader;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.CardHolderValidationStep;
import com.landicorp.mpos.reader.model.EncryptPinData;
import com.landicorp.mpos.reader.model.LoadKeyParameter;
import com.landicorp.mpos.reader.model.MPocCalculateMacDataIn;
import com.landicorp.mpos.reader.model.MPosCardHolderValidResult;
import com.landicorp.mpos.reader.model.MPosDeviceInfo;
import com.landicorp.mpos.reader.model.MPosEMVCompleteResult;
import com.landicorp.mpos.reader.model.MPosEMVContinueTradeResult;
import com.landicorp.mpos.reader.model.MPosEMVProcessResult;
import com.landicorp.mpos.reader.model.MPosEMVStartParameter;
import com.landicorp.mpos.reader.model.MPosInputPinDataIn;
import com.landicorp.mpos.reader.model.MPosPBOCOnlineData;
import com.landicorp.mpos.reader.model.MPosQPBOCStartTradeParameter;
import com.landicorp.mpos.reader.model.MPosSelectApplicationResult;
import com.landicorp.mpos.reader.model.MPosTrackParameter;
import com.landicorp.mpos.reader.model.PANParameter;
import com.landicorp.mpos.util.BERTLV;
import com.landicorp.mpos.util.StringUtil;
import com.landicorp.mpos.util.TlvUtils;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;

public class LandiReader {
    /**
     * Engine that every operation delegates to; it is obtained from BasicReader.getInstance and
     * initialised once, in the constructor.
     */
    BasicReader basicReader = null;
    /**
     * Single instance handed out by getInstance; it stays null until a construction succeeds.
     */
    private static LandiReader mBasicSimpleReader = null;
    private static final String sdkVersion = "V2.0.1_20160328";
    /**
     * Listener of the most recent connect call; the open and device-info callbacks and the
     * disconnect receiver all report to it.
     */
    private PublicInterface.ConnectDeviceListener connectDeviceListener = null;
    /**
     * Index 0 serves as key ID and master-key index when loading, and as the key index for MAC,
     * PIN, PIN entry and track encryption. It is also passed to getDeviceInfo and clearPubKey, so
     * every key loaded here lands in slot 0 and every cryptographic call uses that slot.
     */
    private static final byte LOAD_KEY_INDEX = 0;
    /**
     * Result slot for calMac, written by its success callback before the latch is released.
     */
    byte[] macOut;
    /**
     * Device details cached by a successful connect. getDeviceInfo and the M3 model checks in the
     * card flows dereference it, so they need a connect first.
     */
    MPosDeviceInfo glbDevInfo = null;
    /**
     * Success slot shared by loadKey, clearAids and clearPuks. Each resets it to false first, so
     * an error callback, which leaves it untouched, yields false.
     */
    boolean flag = false;
    /**
     * Result slot for encClearPin; it stays null when the engine reports an error.
     */
    String pinBlockString = null;
    /**
     * Listener of the current readCard call, used by the three card-type flows and later by
     * emvSecondIssuance.
     */
    PublicInterface.ReadCardListener readCardDelegate = null;
    /**
     * Listener of the current getCardNo call, kept apart from readCardDelegate so a PAN-only read
     * does not replace the card-read listener.
     */
    PublicInterface.ReadCardListener readPanDelegate = null;

    /**
     * Initialises the engine with the given context and registers ReceiveBroadCast on that same
     * context, so a disconnect broadcast reaches connectDeviceListener.
     */
    private LandiReader(Context context) {
        basicReader = BasicReader.getInstance();
        basicReader.init(context);
        ReceiveBroadCast rec = new ReceiveBroadCast();
        context.registerReceiver(rec ,new IntentFilter("com.landicorp.bleBroadcast"));
    }

    /**
     * Returns the existing instance and ignores the context after the first successful call. If
     * the constructor throws, null is stored and returned, and the next call tries again.
     */
    public static synchronized LandiReader getInstance(Context context) {
        if (mBasicSimpleReader != null) {
            return mBasicSimpleReader;
        } else {
            try {
                mBasicSimpleReader = new LandiReader(context);
            } catch (Exception e) {
                mBasicSimpleReader = null;
            }
            return mBasicSimpleReader;
        }
    }

    /**
     * Joins this wrapper's version constant with the engine's version string, with no separator
     * between them.
     */
    public String getLibVersion() {
        return sdkVersion + BasicReader.getLibVersion();
    }

    /**
     * Starts a device search and passes the timeout straight through. searchBluetoothDev makes the
     * same call with the second flag set to false instead of true.
     */
    public void startSearchDev(int timeout, CommunicationManagerBase.DeviceSearchListener listener) {
        basicReader.startSearchDev(listener, true, true, timeout);

    }

    public void searchBluetoothDev(int timeout, CommunicationManagerBase.DeviceSearchListener listener) {
        basicReader.startSearchDev(listener, false, true, timeout);
    }

    public void stopSearchDev() {
        basicReader.stopSearchDev();
    }

    public boolean isConnect() {
        return basicReader.isConnected();
    }

    /**
     * Opens the reader over the audio jack, then fetches device info before reporting success, so
     * connectSuccess means glbDevInfo is set. Device-info outcomes are posted to the main looper,
     * while an open failure calls connectFailed directly from the engine callback.
     */
    public void connectDeviceWithAudio(PublicInterface.ConnectDeviceListener connectDeviceListener) {
        // Stored before opening so the callbacks below and the disconnect receiver use this
        // listener.
        this.connectDeviceListener = connectDeviceListener;
        DeviceInfo info = new DeviceInfo();
        info.setDevChannel(CommunicationManagerBase.DeviceCommunicationChannel.AUDIOJACK);
        basicReader.openDevice(info, new BasicReaderListeners.OpenDeviceListener() {
            @Override
            public void openSucc() {
                // Device info is read with key index 0 right after opening; only its success
                // callback completes the connection.
                basicReader.getDeviceInfo(new BasicReaderListeners.GetDeviceInfoListener() {
                    @Override
                    public void onError(int errorCode, String message) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                connectDeviceListener.connectFailed(null);
                            }
                        });
                    }

                    @Override
                    public void onGetDeviceInfoSucc(final MPosDeviceInfo details) {
                        // Cached before posting, so the details are in place when connectSuccess
                        // runs on the main thread.
                        glbDevInfo = details;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                connectDeviceListener.connectSuccess();
                            }
                        });
                    }
                }, LOAD_KEY_INDEX);
            }

            @Override
            public void openFail() {
                connectDeviceListener.connectFailed(null);
            }
        });
    }

    /**
     * Same open-then-read-info sequence as connectDeviceWithAudio, but over Bluetooth in duplex
     * mode.
     */
    public void connectDeviceWithBluetooth(String mac, PublicInterface.ConnectDeviceListener connectDeviceListener) {
        this.connectDeviceListener = connectDeviceListener;
        DeviceInfo info = new DeviceInfo();
        info.setDevChannel(CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH);
        // The MAC string given by the caller becomes the device identifier.
        info.setIdentifier(mac);

        basicReader.openDevice(CommunicationManagerBase.CommunicationMode.MODE_DUPLEX, info, new BasicReaderListeners.OpenDeviceListener() {
            @Override
            public void openSucc() {
                basicReader.getDeviceInfo(new BasicReaderListeners.GetDeviceInfoListener() {
                    @Override
                    public void onError(int errorCode, String message) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                connectDeviceListener.connectFailed(null);
                            }
                        });
                    }

                    @Override
                    public void onGetDeviceInfoSucc(final MPosDeviceInfo details) {
                        glbDevInfo = details;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                connectDeviceListener.connectSuccess();
                            }
                        });
                    }
                }, LOAD_KEY_INDEX);
            }

            @Override
            public void openFail() {
                connectDeviceListener.connectFailed(null);
            }
        });
    }

    /**
     * Copies the connect-time details into an MposDeviceInfo. A prior successful connect is
     * required because glbDevInfo is dereferenced without a check, and electPercent must parse as
     * an int or Integer.parseInt throws NumberFormatException.
     */
    public MposDeviceInfo getDeviceInfo() {
        new MposDeviceInfo();
        MposDeviceInfo mDevInfo = new MposDeviceInfo();

        mDevInfo.setCSN(glbDevInfo.clientSN);
        mDevInfo.setLandiSn(glbDevInfo.deviceSN);
        mDevInfo.setBatteryPercent(Integer.parseInt(glbDevInfo.electPercent));
        mDevInfo.setBootVer(glbDevInfo.bootSoftVer);
        mDevInfo.setCtrlVer(glbDevInfo.ctrlSoftVer);
        mDevInfo.setUserVer(glbDevInfo.userSoftVer);
        mDevInfo.setBtMac(glbDevInfo.macAddress);
        mDevInfo.setDevTyoe(glbDevInfo.productModel);
        return mDevInfo;
    }

    /**
     * Loads a key of the given type into slot 0 and blocks until the engine answers; it returns
     * true only when the success callback ran. The key must be 8, 16 or 24 bytes and keyCV at
     * least 4 bytes, of which only the first 4 are used; otherwise false returns at once without
     * calling the reader.
     */
    public boolean loadKey(PublicInterface.KeyType type, byte[] key, byte[] keyCV) {
        flag = false;
        if ((key.length != 8) && (key.length != 16) && (key.length != 24)) {
            return false;
        }
        if (keyCV.length < 4) {
            return false;
        }

        // Buffer layout is key, then 4 check bytes. An 8-byte key gets 8 zero bytes after it,
        // giving 8+8+4=20 bytes with the check value at 16..19. A 16-byte key gives 16+4=20, also
        // with the check at 16..19, and a 24-byte key gives 28 with the check at 24..27.
        byte[] keyData;
        if (key.length == 8) {
            keyData = new byte[20];
        } else {
            keyData = new byte[key.length + 4];
        }
        System.arraycopy(key, 0, keyData, 0, key.length);
        if (key.length == 8) {
            // Pads a single-length key to 16 bytes so its check value sits at offset 16, the same
            // offset as for a 16-byte key.
            System.arraycopy(StringUtil.hexStringToBytes("0000000000000000"), 0, keyData, 8, 8);
            System.arraycopy(keyCV, 0, keyData, 8 + key.length, 4);
        } else {
            System.arraycopy(keyCV, 0, keyData, key.length, 4);
        }

        final LoadKeyParameter loadKeyParameter = new LoadKeyParameter();
        loadKeyParameter.setKey(keyData);
        loadKeyParameter.setKeyID(LOAD_KEY_INDEX);
        loadKeyParameter.setMasterKeyIndex(LOAD_KEY_INDEX);
        // Released by whichever callback fires, success or error, so await returns in both cases;
        // the success callbacks set flag before releasing.
        final CountDownLatch couter = new CountDownLatch(1);
        if (type == PublicInterface.KeyType.PIN_KEY) {
            basicReader.loadPinKey(loadKeyParameter, new BasicReaderListeners.LoadPinKeyListener() {
                @Override
                public void onError(int errorCode, String message) {
                    couter.countDown();
                }

                @Override
                public void onLoadPinKeySucc() {
                    flag = true;
                    couter.countDown();
                }
            });
        } else if (type == PublicInterface.KeyType.MAC_KEY) {
            basicReader.loadMacKey(loadKeyParameter, new BasicReaderListeners.LoadMacKeyListener() {
                @Override
                public void onError(int errorCode, String message) {
                    couter.countDown();
                }

                @Override
                public void onLoadMacKeySucc() {
                    flag = true;
                    couter.countDown();
                }
            });
        } else if (type == PublicInterface.KeyType.TDK_KEY) {
            basicReader.loadTrackKey(loadKeyParameter, new BasicReaderListeners.LoadTrackKeyListener() {
                @Override
                public void onError(int errorCode, String message) {
                    couter.countDown();
                }

                @Override
                public void onLoadTrackKeySucc() {
                    flag = true;
                    couter.countDown();
                }
            });
        } else if (type == PublicInterface.KeyType.MASTER_KEY) {
            // The master key goes to loadMasterKey as the raw buffer with index 0, not through the
            // LoadKeyParameter used for the other three types.
            basicReader.loadMasterKey(LOAD_KEY_INDEX, keyData, new BasicReaderListeners.LoadMasterKeyListener() {
                @Override
                public void onError(int errorCode, String message) {
                    couter.countDown();
                }

                @Override
                public void onLoadMasterKeySucc() {
                    flag = true;
                    couter.countDown();
                }
            });
        } else {
            // No load starts for any other type, so the latch is released here and the method
            // returns false instead of waiting.
            couter.countDown();
        }
        // The caller's thread waits here until a callback runs. If interrupted, the trace is
        // printed and the current flag is returned.
        try {
            couter.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Clears the AID list on the reader and blocks until it answers; it returns true only when the
     * success callback ran.
     */
    public boolean clearAids() {
        flag = false;
        final CountDownLatch couter = new CountDownLatch(1);
        basicReader.clearAids(new BasicReaderListeners.ClearAidsListener() {
            @Override
            public void onError(int errorCode, String message) {
                couter.countDown();
            }

            @Override
            public void onClearAidsSucc() {
                flag = true;
                couter.countDown();
            }
        });
        try {
            couter.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Clears public keys with index 0 and blocks like clearAids; it returns true only on the
     * success callback.
     */
    public boolean clearPuks() {
        flag = false;
        final CountDownLatch couter = new CountDownLatch(1);
        basicReader.clearPubKey(LOAD_KEY_INDEX, new BasicReaderListeners.ClearPubKeysListener() {
            @Override
            public void onError(int errorCode, String message) {
                couter.countDown();
            }

            @Override
            public void onClearPubKeysSucc() {
                flag = true;
                couter.countDown();
            }
        });
        try {
            couter.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Computes a MAC over content with the key in slot 0 and blocks until the engine answers.
     * Because macOut is cleared first, an error callback or an interruption returns null.
     */
    public byte[] calMac(byte[] content) {
        macOut = null;
        MPocCalculateMacDataIn pocCalculateMacDataIn = new MPocCalculateMacDataIn();
        pocCalculateMacDataIn.setMacKeyIndex(LOAD_KEY_INDEX);
        pocCalculateMacDataIn.setMacDataIn(content);
        final CountDownLatch couner = new CountDownLatch(1);
        basicReader.calculateMac(pocCalculateMacDataIn, new BasicReaderListeners.CalcMacListener() {
            @Override
            public void onCalcMacSucc(byte[] bytes) {
                macOut = bytes;
                couner.countDown();
            }

            @Override
            public void onError(int errorCode, String message) {
                couner.countDown();
            }
        });
        try {
            couner.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return macOut;
    }

    /**
     * Encrypts a clear PIN together with the card number under the PIN key in slot 0 and blocks
     * until done. It returns the PIN block string from the success callback, or null after an
     * error.
     */
    public String encClearPin(String pwd, String pan) {
        pinBlockString = null;
        EncryptPinData encryptPinData = new EncryptPinData();
        encryptPinData.setPinKeyIndex(LOAD_KEY_INDEX);
        encryptPinData.setPinData(pwd);
        encryptPinData.setCardNO(pan);
        final CountDownLatch couter = new CountDownLatch(1);
        basicReader.encryptPin(encryptPinData, new BasicReaderListeners.EncryptPinDataListener() {
            @Override
            public void onError(int errorCode, String message) {
                couter.countDown();
            }

            @Override
            public void onEncryptPinSucc(String s) {
                pinBlockString = s;
                couter.countDown();
            }
        });
        try {
            couter.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return pinBlockString;
    }

    /**
     * Starts an asynchronous read for a magnetic, contact or contactless card, reporting only
     * through delegate, which is kept in readCardDelegate. When a card arrives, its type selects
     * proMagCard, proIcCard or proRfCard, each given the same amount, flags and timeout; an
     * unrecognised type fails the read.
     */
    public void readCard(final long amount, final int outTime, String waitText, final boolean needEncTrack, final boolean isInputPwd, PublicInterface.ReadCardListener delegate) {
        // Zero-padded to 12 digits, so 1234 becomes 000000001234; every amount sent to the reader
        // in this class uses this form.
        final String amountStr = String.format("%012d", amount);
        readCardDelegate = delegate;
        basicReader.waitingCard(BasicReaderListeners.WaitCardType.MAGNETIC_IC_CARD_RFCARD,
                amountStr, waitText, outTime, new BasicReaderListeners.WaitingCardListener() {
                    @Override
                    public void onError(int i, String s) {
                        // Engine error codes are mapped here: 36369 and 36370 both report a
                        // cancel, 36368 reports a timeout, and any other code reports a failed
                        // read.
                        if (i == 36369) {
                            readCardDelegate.cancelReadCard();
                        } else if (i == 36370) {
                            readCardDelegate.cancelReadCard();
                        } else if (i == 36368) {
                            readCardDelegate.operaTimeOut();
                        } else {
                            readCardDelegate.failReadCard();
                        }
                    }

                    @Override
                    public void onWaitingCardSucc(BasicReaderListeners.CardType cardType) {
                        if (cardType == BasicReaderListeners.CardType.MAGNETIC_CARD) {
                            // The flows report through readCardDelegate rather than a parameter,
                            // so they deliver to whichever listener the latest readCard stored.
                            proMagCard(amount, needEncTrack, isInputPwd, outTime);
                        } else if (cardType == BasicReaderListeners.CardType.IC_CARD) {
                            proIcCard(amount, needEncTrack, isInputPwd, outTime);
                        } else if (cardType == BasicReaderListeners.CardType.RF_CARD) {
                            proRfCard(amount, needEncTrack, isInputPwd, outTime);
                        } else {
                            readCardDelegate.failReadCard();
                        }
                    }

                    @Override
                    public void onProgressMsg(String s) {
                        // Progress texts from the engine are compared with these fixed strings,
                        // ignoring case, and turned into listener events; a text matching none of
                        // them is dropped.
                        if (s.equalsIgnoreCase("请刷卡或插入IC卡")) {
                            readCardDelegate.notifyReadCard();
                        } else if (s.equalsIgnoreCase("请插入IC卡")) {
                            readCardDelegate.insertICcard();
                        } else if (s.equalsIgnoreCase("请重刷")) {
                            readCardDelegate.reswipeCard();
                        } else if (s.equalsIgnoreCase("请刷卡或插入IC卡,设备电量低,请及时充电!")) {
                            readCardDelegate.notifyReadCardAndLowPower();
                        }
                    }
                }
        );
    }

    /**
     * Runs PIN entry on the reader by itself, outside any card flow, with the PIN key in slot 0.
     * Success reports an MposCardInfo that carries only the encrypted PIN. Unlike the PIN entries
     * inside the card flows, code 36355 here falls through to failReadPin.
     */
    public void inputPin(long amount, int outTime, String pan, final PublicInterface.ReadCardListener listener) {
        // outTime is narrowed to a byte, so only 0..127 passes through unchanged; larger values
        // wrap, for example 200 becomes -56.
        MPosInputPinDataIn mPosInputPinDataIn = MposLibUtils.createMPosInputPinDataIn((byte) 1, LOAD_KEY_INDEX,
                (byte) outTime, StringUtil.hexStringToBytes(String.format("%012d", amount)), pan);
        basicReader.inputPin(mPosInputPinDataIn, new BasicReaderListeners.InputPinListener() {
            @Override
            public void onError(int i, String s) {
                if (i == 36368) {
                    listener.operaTimeOut();
                } else if (i == 36369) {
                    listener.cancelInputPin();
                } else if (i == 36370) {
                    listener.cancelInputPin();
                } else {
                    listener.failReadPin();
                }
            }

            @Override
            public void onInputPinSucc(byte[] bytes) {
                MposCardInfo info = new MposCardInfo();
                info.setEncrypPin(bytes);
                listener.readCardSuccess(info);
            }
        });
    }

    /**
     * Magnetic-card flow: reads the plain PAN first, then the tracks. The tracks are encrypted
     * under the track key in slot 0 when needEncTrack is set and plain otherwise. Both branches
     * build the same MposCardInfo, then take a PIN on the reader for M3 models with isInputPwd set
     * before reporting success.
     */
    final void proMagCard(final long amount, final boolean needEncTrack, final boolean isInputPwd, final int outTime) {
        PANParameter panParameter = new PANParameter();
        basicReader.getPANPlain(panParameter, new BasicReaderListeners.GetPANListener() {
            @Override
            public void onError(int i, String s) {
                readCardDelegate.failReadCard();
            }

            @Override
            public void onGetPANSucc(final String pan) {
                if (needEncTrack) {
                    MPosTrackParameter mPosTrackParameter = new MPosTrackParameter();
                    mPosTrackParameter.setTrackKeyIndex(LOAD_KEY_INDEX);
                    // In the encrypted branch the engine returns the expiry date as a separate
                    // value, so track 2 is not parsed.
                    basicReader.getTrackDataCipher(mPosTrackParameter, new BasicReaderListeners.GetTrackDataCipherListener() {
                        @Override
                        public void onError(int i, String s) {
                            readCardDelegate.failReadCard();
                        }

                        @Override
                        public void onGetTrackDataCipherSucc(final String t1, String t2, String t3, final String expData) {
                            final MposCardInfo info = new MposCardInfo();
                            info.setAccount(pan);
                            info.setTrack1Data(t1);
                            info.setTrack2Data(t2);
                            info.setTrack3Data(t3);
                            info.setCardExpDate(expData);
                            info.setCardType(BasicReaderListeners.CardType.MAGNETIC_CARD);
                            // Only model names whose first two characters are M3, in any case,
                            // take the PIN on the reader here; the model string must have at least
                            // two characters or substring throws. Every other case reports the
                            // card data without a PIN.
                            if (isInputPwd && glbDevInfo.productModel.substring(0, 2).equalsIgnoreCase("M3")) {
                                readCardDelegate.notifyInputPin();
                                MPosInputPinDataIn mPosInputPinDataIn = MposLibUtils.createMPosInputPinDataIn((byte) 1, LOAD_KEY_INDEX,
                                        (byte) outTime, StringUtil.hexStringToBytes(String.format("%012d", amount)), pan);
                                basicReader.inputPin(mPosInputPinDataIn, new BasicReaderListeners.InputPinListener() {
                                    @Override
                                    public void onError(int i, String s) {
                                        // 36355 still delivers the card data, with no encrypted
                                        // PIN set. 36368 maps to a timeout, 36369 and 36370 to a
                                        // PIN cancel, and anything else to failReadPin; every PIN
                                        // entry inside a card flow repeats this mapping.
                                        if (i == 36355) {
                                            readCardDelegate.readCardSuccess(info);
                                        } else if (i == 36368) {
                                            readCardDelegate.operaTimeOut();
                                        } else if (i == 36369) {
                                            readCardDelegate.cancelInputPin();
                                        } else if (i == 36370) {
                                            readCardDelegate.cancelInputPin();
                                        } else {
                                            readCardDelegate.failReadPin();
                                        }
                                    }

                                    @Override
                                    public void onInputPinSucc(byte[] bytes) {
                                        info.setEncrypPin(bytes);
                                        readCardDelegate.readCardSuccess(info);
                                    }
                                });
                            } else {
                                readCardDelegate.readCardSuccess(info);
                            }
                        }
                    });
                } else {
                    // Plain branch: the tracks come back unencrypted and no expiry value is
                    // returned, so it is taken from track 2 below.
                    MPosTrackParameter mPosTrackParameter = new MPosTrackParameter();
                    basicReader.getTrackDataPlain(mPosTrackParameter, new BasicReaderListeners.GetTrackDataPlainListener() {
                        @Override
                        public void onError(int i, String s) {
                            readCardDelegate.failReadCard();
                        }

                        @Override
                        public void onGetTrackDataPlainSucc(String t1, String t2, String t3) {
                            final MposCardInfo info = new MposCardInfo();
                            info.setAccount(pan);
                            info.setTrack1Data(t1);
                            info.setTrack2Data(t2);
                            info.setTrack3Data(t3);
                            info.setCardType(BasicReaderListeners.CardType.MAGNETIC_CARD);
                            // the four digits after the track 2 separator are the expiry date
                            for (int i = 0; i < t2.length(); i++) {
                                // D, d or = all count as the separator. For t2 1234D5678901 the
                                // separator is at index 4, i moves to 5 and substring(5, 9) yields
                                // 5678. With no separator the expiry stays unset, and fewer than
                                // four characters after it makes substring throw.
                                if ((t2.charAt(i) == 'D') || (t2.charAt(i) == 'd') || (t2.charAt(i) == '=')) {
                                    i++;
                                    info.setCardExpDate(t2.substring(i, i + 4));
                                    break;
                                }
                            }
                            if (isInputPwd && glbDevInfo.productModel.substring(0, 2).equalsIgnoreCase("M3")) {
                                readCardDelegate.notifyInputPin();
                                MPosInputPinDataIn mPosInputPinDataIn = MposLibUtils.createMPosInputPinDataIn((byte) 1, LOAD_KEY_INDEX,
                                        (byte) outTime, StringUtil.hexStringToBytes(String.format("%012d", amount)), pan);
                                basicReader.inputPin(mPosInputPinDataIn, new BasicReaderListeners.InputPinListener() {
                                    @Override
                                    public void onError(int i, String s) {
                                        if (i == 36355) {
                                            readCardDelegate.readCardSuccess(info);
                                        } else if (i == 36368) {
                                            readCardDelegate.operaTimeOut();
                                        } else if (i == 36369) {
                                            readCardDelegate.cancelInputPin();
                                        } else if (i == 36370) {
                                            readCardDelegate.cancelInputPin();
                                        } else {
                                            readCardDelegate.failReadPin();
                                        }
                                    }

                                    @Override
                                    public void onInputPinSucc(byte[] bytes) {
                                        info.setEncrypPin(bytes);
                                        readCardDelegate.readCardSuccess(info);
                                    }
                                });
                            } else {
                                readCardDelegate.readCardSuccess(info);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Contact IC flow: starts an EMV transaction, runs EMV processing and marks cardholder
     * validation complete. Only when the card then asks to go online does it report the PAN, track
     * 2, PAN sequence number, expiry date and the returned DOL as tag 55 data. No EMVStop is sent
     * in this flow; emvSecondIssuance ends the transaction after the host replies.
     */
    @SuppressLint("SimpleDateFormat")
    final void proIcCard(final long amount, final boolean needEncTrack, final boolean isInputPwd, final int outTime) {
        MPosEMVStartParameter mPosEMVStartParameter = new MPosEMVStartParameter();
        // The other amount is fixed at zero and the transaction type at 0, and forceOnline is set
        // to request online processing.
        mPosEMVStartParameter.setAuthorizedAmount(String.format("%012d", amount));
        mPosEMVStartParameter.setOtherAmount("000000000000");
        mPosEMVStartParameter.setTransactionType((byte) 0);
        mPosEMVStartParameter.setForceOnline(true);
        // Date and time are cut from one yyyyMMddHHmmss string: characters 2..7 give yyMMdd and
        // 8..13 give HHmmss.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        mPosEMVStartParameter.setDate(simpleDateFormat.format(new Date()).substring(2, 8));
        mPosEMVStartParameter.setTime(simpleDateFormat.format(new Date()).substring(8, 14));
        basicReader.startEMVTrade(mPosEMVStartParameter, new BasicReaderListeners.StartEmvTradeListener() {
            @Override
            public void onError(int i, String s) {
                readCardDelegate.failReadCard();
            }

            @Override
            public void onStartEmvTradeSucc(final MPosSelectApplicationResult mPosSelectApplicationResult) {
                // On non-M3 models the app takes the PIN itself, so requestInputPin fires as soon
                // as the selected application's PAN is known, before EMV processing. M3 models
                // instead enter the PIN on the reader once the online request arrives.
                if (isInputPwd && !(glbDevInfo.productModel.substring(0, 2).equalsIgnoreCase("M3"))) {
                    MposCardInfo info = new MposCardInfo();
                    info.setAccount(mPosSelectApplicationResult.getPan());
                    readCardDelegate.requestInputPin(info);
                }

                // The process result is kept for the PAN, track 2, sequence number and expiry read
                // after continue-trade returns.
                basicReader.EMVProcess(null, new BasicReaderListeners.EMVProcessListener() {
                    @Override
                    public void onError(int i, String s) {
                        readCardDelegate.failReadCard();
                    }

                    @Override
                    public void onEMVProcessSucc(final MPosEMVProcessResult processResult) {
                        MPosCardHolderValidResult mPosCardHolderValidResult = new MPosCardHolderValidResult();
                        // Cardholder validation is reported as complete in a single step, so the
                        // continue-trade result alone decides the outcome.
                        mPosCardHolderValidResult.setStep(CardHolderValidationStep.COMPLETE);
                        basicReader.EMVContinueTrade(mPosCardHolderValidResult, new BasicReaderListeners.EMVContinueTradeListener() {
                            @Override
                            public void onError(int i, String s) {
                                readCardDelegate.failReadCard();
                            }

                            @Override
                            public void onEMVContinueTradeSucc(MPosEMVContinueTradeResult mPosEMVContinueTradeResult) {
                                // Only ONLINE_REQUEST produces card data; any other option falls
                                // through to failReadCard.
                                if (mPosEMVContinueTradeResult.getOption() == MPosEMVContinueTradeResult.EMVContinueTradeOption.ONLINE_REQUEST) {
                                    final MposCardInfo info = new MposCardInfo();
                                    info.setAccount(processResult.getPan());
                                    info.setTrack2Data(processResult.getTrack2());
                                    info.setIcCardSeqNumber(processResult.getPanSerial());
                                    info.setIcTag55Data(mPosEMVContinueTradeResult.getDol());
                                    info.setCardType(BasicReaderListeners.CardType.IC_CARD);
                                    info.setCardExpDate(processResult.getExpireData());
                                    // Same on-reader PIN rule as the magnetic flow, using the PAN
                                    // from EMV processing.
                                    if (isInputPwd && glbDevInfo.productModel.substring(0, 2).equalsIgnoreCase("M3")) {
                                        readCardDelegate.notifyInputPin();
                                        MPosInputPinDataIn mPosInputPinDataIn = MposLibUtils.createMPosInputPinDataIn((byte) 1, LOAD_KEY_INDEX,
                                                (byte) outTime, StringUtil.hexStringToBytes(String.format("%012d", amount)), processResult.getPan());
                                        basicReader.inputPin(mPosInputPinDataIn, new BasicReaderListeners.InputPinListener() {
                                            @Override
                                            public void onError(int i, String s) {
                                                if (i == 36355) {
                                                    readCardDelegate.readCardSuccess(info);
                                                } else if (i == 36368) {
                                                    readCardDelegate.operaTimeOut();
                                                } else if (i == 36369) {
                                                    readCardDelegate.cancelInputPin();
                                                } else if (i == 36370) {
                                                    readCardDelegate.cancelInputPin();
                                                } else {
                                                    readCardDelegate.failReadPin();
                                                }
                                            }

                                            @Override
                                            public void onInputPinSucc(byte[] bytes) {
                                                info.setEncrypPin(bytes);
                                                readCardDelegate.readCardSuccess(info);
                                            }
                                        });
                                    } else {
                                        readCardDelegate.readCardSuccess(info);
                                    }
                                    // Returns here so the failure call below runs only for options
                                    // other than ONLINE_REQUEST.
                                    return;
                                }
                                readCardDelegate.failReadCard();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Contactless flow: one qPBOC start call returns the PAN, track 2, PAN sequence number, expiry
     * date and the tag 55 data as a hex string, which is converted to bytes. PIN handling then
     * matches the magnetic flow: on-reader entry for M3 models with isInputPwd, otherwise
     * immediate success.
     */
    @SuppressLint("SimpleDateFormat")
    final void proRfCard(final long amount, final boolean needEncTrack, final boolean isInputPwd, final int outTime) {
        MPosQPBOCStartTradeParameter mPosQPBOCStartTradeParameter = new MPosQPBOCStartTradeParameter();
        mPosQPBOCStartTradeParameter.setTradeAmount(String.format("%012d", amount));
        mPosQPBOCStartTradeParameter.setOtherAmount("000000000000");
        mPosQPBOCStartTradeParameter.setTradeType((byte) 0);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        mPosQPBOCStartTradeParameter.setDate(simpleDateFormat.format(new Date()).substring(2, 8));
        mPosQPBOCStartTradeParameter.setTime(simpleDateFormat.format(new Date()).substring(8, 14));
        // Online flag 1, transaction type 0 and a zero other amount, the contactless counterparts
        // of the IC flow's settings.
        mPosQPBOCStartTradeParameter.setOnlineFlag((byte) 1);
        basicReader.qpbocStartTrade(mPosQPBOCStartTradeParameter, new BasicReaderListeners.QpbocStartListener() {
            @Override
            public void onError(int i, String s) {
                readCardDelegate.failReadCard();
            }

            @Override
            public void onQpbocStartSucc(BasicReaderListeners.QpbocStartTrade qpbocStartTrade, String s, String pan, String t2, String panSeq, String expData) {
                final MposCardInfo info = new MposCardInfo();
                info.setAccount(pan);
                info.setTrack2Data(t2);
                info.setIcCardSeqNumber(panSeq);
                info.setIcTag55Data(StringUtil.hexStringToBytes(s));
                info.setCardType(BasicReaderListeners.CardType.RF_CARD);
                info.setCardExpDate(expData);
                // Same on-reader PIN rule as the other flows; the PAN from the qPBOC result goes
                // into the PIN entry.
                if (isInputPwd && glbDevInfo.productModel.substring(0, 2).equalsIgnoreCase("M3")) {
                    readCardDelegate.notifyInputPin();
                    final MPosInputPinDataIn mPosInputPinDataIn = MposLibUtils.createMPosInputPinDataIn((byte) 1, LOAD_KEY_INDEX,
                            (byte) outTime, StringUtil.hexStringToBytes(String.format("%012d", amount)), pan);
                    basicReader.inputPin(mPosInputPinDataIn, new BasicReaderListeners.InputPinListener() {
                        @Override
                        public void onError(int i, String s) {
                            if (i == 36355) {
                                readCardDelegate.readCardSuccess(info);
                            } else if (i == 36368) {
                                readCardDelegate.operaTimeOut();
                            } else if (i == 36369) {
                                readCardDelegate.cancelInputPin();
                            } else if (i == 36370) {
                                readCardDelegate.cancelInputPin();
                            } else {
                                readCardDelegate.failReadPin();
                            }
                        }

                        @Override
                        public void onInputPinSucc(byte[] bytes) {
                            info.setEncrypPin(bytes);
                            readCardDelegate.readCardSuccess(info);
                        }
                    });
                } else {
                    readCardDelegate.readCardSuccess(info);
                }
            }
        });
    }

    /**
     * Reads only the card number: it waits for any card type with a zero amount, then asks for the
     * plain PAN, so no EMV or qPBOC transaction starts. Results go to readPanDelegate, and error
     * codes and progress texts map exactly as in readCard.
     */
    public void getCardNo(int timeOut, String waitText, PublicInterface.ReadCardListener delegate) {
        readPanDelegate = delegate;
        basicReader.waitingCard(BasicReaderListeners.WaitCardType.MAGNETIC_IC_CARD_RFCARD,
                "000000000000", waitText, timeOut, new BasicReaderListeners.WaitingCardListener() {
                    @Override
                    public void onError(int i, String s) {
                        if (i == 36369) {
                            readPanDelegate.cancelReadCard();
                        } else if (i == 36370) {
                            readPanDelegate.cancelReadCard();
                        } else if (i == 36368) {
                            readPanDelegate.operaTimeOut();
                        } else {
                            readPanDelegate.failReadCard();
                        }
                    }

                    @Override
                    public void onWaitingCardSucc(BasicReaderListeners.CardType cardType) {
                        PANParameter panParameter = new PANParameter();
                        // The plain PAN is requested for every card type, including IC and
                        // contactless, right after the card is detected.
                        basicReader.getPANPlain(panParameter, new BasicReaderListeners.GetPANListener() {
                            @Override
                            public void onError(int i, String s) {
                                readPanDelegate.failReadCard();
                            }

                            @Override
                            public void onGetPANSucc(String pan) {
                                final MposCardInfo info = new MposCardInfo();
                                info.setAccount(pan);
                                readPanDelegate.readCardSuccess(info);
                            }
                        });
                    }

                    @Override
                    public void onProgressMsg(String s) {
                        if (s.equalsIgnoreCase("请刷卡或插入IC卡")) {
                            readPanDelegate.notifyReadCard();
                        } else if (s.equalsIgnoreCase("请插入IC卡")) {
                            readPanDelegate.insertICcard();
                        } else if (s.equalsIgnoreCase("请重刷")) {
                            readPanDelegate.reswipeCard();
                        } else if (s.equalsIgnoreCase("请刷卡或插入IC卡,设备电量低,请及时充电!")) {
                            readPanDelegate.notifyReadCardAndLowPower();
                        }
                    }
                }
        );
    }

    /**
     * Second step of an online IC transaction started by readCard: passes the host's authorisation
     * response code and issuer data to EMVComplete, then stops the EMV session. Results go to
     * readCardDelegate, so readCard must have run before this.
     */
    public void emvSecondIssuance(String authResponse, String issuerAuthData) {
        MPosPBOCOnlineData mPosPBOCOnlineData = new MPosPBOCOnlineData();
        // The response code must be exactly two characters; null or any other length fails at once
        // with no reader call and no EMVStop.
        if (authResponse == null || authResponse.length() != 2) {
            readCardDelegate.emvSecondIssuanceFail(null);
        } else {
            // The two characters are sent as the bytes String.getBytes returns in the platform
            // default charset.
            mPosPBOCOnlineData.setAuthorizationRespCode(authResponse.getBytes());
            // issuerAuthData is a hex string of BER-TLV objects. Tag 91 supplies the issuer
            // authentication data and tags 71 and 72 the two script fields; an absent tag leaves
            // its field unset.
            Hashtable<String, BERTLV> hashtable = TlvUtils.parseTLV(StringUtil.hexStringToBytes(issuerAuthData));
            BERTLV bertlv = hashtable.get("91");
            if (bertlv != null) {
                mPosPBOCOnlineData.setIssuerAuthentication(bertlv.getValueBytes());
            }
            bertlv = hashtable.get("71");
            if (bertlv != null) {
                mPosPBOCOnlineData.setScript71(bertlv.getValueBytes());
            }
            bertlv = hashtable.get("72");
            if (bertlv != null) {
                mPosPBOCOnlineData.setScript72(bertlv.getValueBytes());
            }
            basicReader.EMVComplete(mPosPBOCOnlineData, new BasicReaderListeners.EMVCompleteListener() {
                @Override
                public void onError(int i, String s) {
                    // Failure is reported before the stop request, and the stop outcome is ignored
                    // on both paths.
                    readCardDelegate.emvSecondIssuanceFail(null);
                    basicReader.EMVStop(new BasicReaderListeners.EMVStopListener() {
                        @Override
                        public void onError(int i, String s) {

                        }

                        @Override
                        public void onEMVStopSucc() {

                        }
                    });
                }

                @Override
                public void onEMVCompleteSucc(MPosEMVCompleteResult mPosEMVCompleteResult) {
                    MposCardInfo info = new MposCardInfo();
                    // The response DOL is returned as tag 55 data whether or not the card
                    // approved.
                    info.setIcTag55Data(mPosEMVCompleteResult.getResponDOL());

                    // Only AC_APPROVE counts as success; any other decision reports failure but
                    // still carries the DOL.
                    if (mPosEMVCompleteResult.getAc() == MPosEMVCompleteResult.AC.AC_APPROVE) {
                        readCardDelegate.emvSecondIssuanceSuccess(info);
                    } else {
                        readCardDelegate.emvSecondIssuanceFail(info);
                    }
                    basicReader.EMVStop(new BasicReaderListeners.EMVStopListener() {
                        @Override
                        public void onError(int i, String s) {

                        }

                        @Override
                        public void onEMVStopSucc() {

                        }
                    });
                }
            });
        }
    }

    /**
     * Asks the engine to cancel the current trade; both outcomes are ignored.
     */
    public void cancelTrade() {
        basicReader.cancelTrade(new BasicReaderListeners.CancelTradeListener() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onCancelTradeSucc() {

            }
        });
    }

    /**
     * Closes the connection; the close callback does nothing.
     */
    public void closeDevice() {
        basicReader.closeDevice(new BasicReaderListeners.CloseDeviceListener() {
            @Override
            public void closeSucc() {

            }
        });
    }

    /**
     * Registered by the constructor. Every broadcast with that action is treated as a disconnect
     * and forwarded to the listener from the last connect call, so a connect method must have run
     * for connectDeviceListener to be set.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("deviceDisconnect", "设备断开了连接xxx");
            connectDeviceListener.deviceDisconnect();
        }
    }
}
