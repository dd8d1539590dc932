/*
 * Groups, as nested types, the three enums and the callback interface for each reader command.
 * Some interfaces pair a success method that carries the command's result with onError(int,
 * String). Many declare onError alone, so for those commands only failures reach the caller
 * through this type. A few break the pattern: CilpRetrunListener reports onSuccess and onFailure
 * with JSON objects, SendListener has sendFail with a code only, OpenDeviceListener has openFail
 * with no arguments, and CloseDeviceListener and DestroyDeviceListener have only a success method.
 */
package com.landicorp.mpos.reader;

import com.landicorp.mpos.reader.model.*;

/**
 * Result listeners of the reader commands, and the enums they carry. A listener gets its success
 * method or onError(code, message), on the main thread.
 */
public class BasicReaderListeners {

    /** Card interfaces waitingCard waits on. */
    public enum WaitCardType {
        /**
         * The combined values name several interfaces at once; MAGNETIC_IC_CARD_RFCARD, for
         * example, covers all three. CardType, by contrast, names a single interface.
         */
        MAGNETIC_CARD, IC_CARD, RF_CARD, MAGNETIC_IC_CARD, MAGNETIC_IC_CARD_RFCARD
    }

    /** How the card was presented. */
    public enum CardType {
        /**
         * Has no combined values, so WaitingCardListener.onWaitingCardSucc reports exactly one
         * interface.
         */
        MAGNETIC_CARD, IC_CARD, RF_CARD
    }

    /** Outcome of a contactless (qPBOC) read. */
    public enum QpbocStartTrade {
        /**
         * Passed as the first argument of QpbocStartListener.onQpbocStartSucc, ahead of the card
         * strings.
         */
        ONLINE, APPROVED, DECLINED, TERMINATED
    }

    public interface AcquireKeyLoadRequestDataListener {
        void onError(int errorCode, String message);
    }

    public interface AcquireTerminalAuthenDataListener {
        void onError(int errorCode, String message);
    }

    public interface ActiveM1CardListener {
        void onError(int errorCode, String message);
    }

    /**
     * Success takes no arguments, so nothing is read back from the reader through it.
     */
    public interface AddAidListener {
        void onAddAidSucc();
        void onError(int errorCode, String message);
    }

    public interface AddDataToM1CardListener {
        void onError(int errorCode, String message);
    }

    public interface AddPubKeyCipherListener {
        void onError(int errorCode, String message);
    }

    public interface AddPubKeyListener {
        void onAddPubKeySucc();
        void onError(int errorCode, String message);
    }

    /**
     * Besides WaitingCardListener, this is the only listener with a progress method: it receives
     * onAudioAdapterProgress texts alongside its outcome. The success method is spelled
     * onAduioAdapterSucc, and implementers must use that exact name.
     */
    public interface AudioAdapterListener {
        void onAudioAdapterProgress(String message);
        void onAduioAdapterSucc();
        void onError(int errorCode, String message);
    }

    public interface AuthM1CardListener {
        void onError(int errorCode, String message);
    }

    public interface BackLightOffListener {
        void onError(int errorCode, String message);
    }

    public interface BackLightOnListener {
        void onError(int errorCode, String message);
    }

    public interface BeepListener {
        void onError(int errorCode, String message);
    }

    /**
     * Success delivers the computed MAC as raw bytes.
     */
    public interface CalcMacListener {
        void onCalcMacSucc(byte[] bytes);
        void onError(int errorCode, String message);
    }

    public interface CancelTradeListener {
        void onCancelTradeSucc();
        void onError(int errorCode, String message);
    }

    public interface CheckICCardOnListener {
        void onError(int errorCode, String message);
    }

    /**
     * Has no onError; both outcomes arrive as org.json JSONObject values, so callers must read
     * fields from the JSON to learn the result.
     */
    public interface CilpRetrunListener {
        void onSuccess(org.json.JSONObject result);
        void onFailure(org.json.JSONObject result);
    }

    /**
     * Clearing AIDs and clearing public keys each report a no-argument success, matching
     * AddAidListener and AddPubKeyListener.
     */
    public interface ClearAidsListener {
        void onClearAidsSucc();
        void onError(int errorCode, String message);
    }

    public interface ClearPubKeysListener {
        void onClearPubKeysSucc();
        void onError(int errorCode, String message);
    }

    public interface ClearReversalListener {
        void onError(int errorCode, String message);
    }

    public interface ClearScreenAndBackLightOffListener {
        void onError(int errorCode, String message);
    }

    public interface ClearScreenListener {
        void onError(int errorCode, String message);
    }

    /**
     * Declares only closeSucc, so this interface has no failure path.
     */
    public interface CloseDeviceListener {
        void closeSucc();
    }

    public interface ConfigDolListener {
        void onConfigDolSucc();
        void onError(int errorCode, String message);
    }

    public interface CopyDataFromM1CardListener {
        void onError(int errorCode, String message);
    }

    public interface CreateKeyPairListtener {
        void onError(int errorCode, String message);
    }

    public interface CreateQrCodeImageListener {
        void onError(int errorCode, String message);
    }

    public interface DecryptDataByMposListener {
        void onError(int errorCode, String message);
    }

    public interface DeleteAidListener {
        void onError(int errorCode, String message);
    }

    public interface DeleteAllOfflineFlowListener {
        void onError(int errorCode, String message);
    }

    public interface DeleteOfflineFlowListener {
        void onError(int errorCode, String message);
    }

    public interface DeletePubKeyListener {
        void onError(int errorCode, String message);
    }

    /**
     * Like CloseDeviceListener, it declares only a success method.
     */
    public interface DestroyDeviceListener {
        void destroySucc();
    }

    public interface DispatchServerAuthenDataListener {
        void onError(int errorCode, String message);
    }

    public interface DisplayLinesListener {
        void onError(int errorCode, String message);
    }

    public interface EMVCompleteListener {
        void onEMVCompleteSucc(MPosEMVCompleteResult mPosEMVCompleteResult);
        void onError(int errorCode, String message);
    }

    public interface EMVContinueTradeListener {
        void onEMVContinueTradeSucc(MPosEMVContinueTradeResult mPosEMVContinueTradeResult);
        void onError(int errorCode, String message);
    }

    /**
     * Each of these three EMV listeners hands its own result type from the model package to its
     * success method; EMVStopListener's success carries no data.
     */
    public interface EMVProcessListener {
        void onEMVProcessSucc(MPosEMVProcessResult emvProcessResult);
        void onError(int errorCode, String message);
    }

    public interface EMVStopListener {
        void onEMVStopSucc();
        void onError(int errorCode, String message);
    }

    /**
     * Success delivers the encrypted PIN as a String, whereas InputPinListener's success carries
     * raw bytes.
     */
    public interface EncryptPinDataListener {
        void onEncryptPinSucc(String s);
        void onError(int errorCode, String message);
    }

    public interface EnctyprDataByMposListener {
        void onError(int errorCode, String message);
    }

    public interface EnterFirmwareUpdateModeListener {
        void onError(int errorCode, String message);
    }

    public interface FinalSelectListener {
        void onError(int errorCode, String message);
    }

    public interface GetCipherDataListener {
        void onError(int errorCode, String message);
    }

    public interface GetDateTimeListener {
        void onError(int errorCode, String message);
    }

    public interface GetDeviceCapabilityListener {
        void onError(int errorCode, String message);
    }

    public interface GetDeviceElectricityListener {
        void onError(int errorCode, String message);
    }

    /**
     * Success carries the library's MPosDeviceInfo from the model package, a different type from
     * newReader's MposDeviceInfo.
     */
    public interface GetDeviceInfoListener {
        void onError(int errorCode, String message);
        void onGetDeviceInfoSucc(MPosDeviceInfo arg0);
    }

    public interface GetDeviceKeyBoardListener {
        void onError(int errorCode, String message);
    }

    public interface GetDolDataListener {
        void onError(int errorCode, String message);
    }

    public interface GetOfflineFlowNumListener {
        void onError(int errorCode, String message);
    }

    public interface GetPANCipherListener {
        void onError(int errorCode, String message);
    }

    /**
     * Success delivers the card number as a String; the cipher variant declared just above it has
     * only onError.
     */
    public interface GetPANListener {
        void onError(int errorCode, String message);
        void onGetPANSucc(String pan);
    }

    public interface GetPrintStateListener {
        void onError(int errorCode, String message);
    }

    public interface GetRandomCodeListener {
        void onError(int errorCode, String message);
    }

    public interface GetSignImageListener {
        void onError(int errorCode, String message);
    }

    public interface GetSignatureDataListener {
        void onError(int errorCode, String message);
    }

    public interface GetTaximeterDataListener {
        void onError(int errorCode, String message);
        void onGetTaximeterDataSucc(UserData result);
    }

    /**
     * Success gives the three tracks and the expiry as separate Strings, in the order t1, t2, t3,
     * then expData.
     */
    public interface GetTrackDataCipherListener {
        void onError(int errorCode, String message);
        void onGetTrackDataCipherSucc(String t1, String t2, String t3, String expData);
    }

    /**
     * Success wraps the track data in one MposTrackData object instead of separate Strings.
     */
    public interface GetTrackDataListener {
        void onError(int errorCode, String message);
        void onGetTrackDataSucc(MposTrackData mposTrackData);
    }

    /**
     * Like the cipher variant, but without the expiry: only the three tracks.
     */
    public interface GetTrackDataPlainListener {
        void onError(int errorCode, String message);
        void onGetTrackDataPlainSucc(String t1, String t2, String t3);
    }

    public interface GetUserDataListener {
        void onGetUserDataSucc(String data);
        void onError(int errorCode, String message);
    }

    public interface InputPinLengthListener {
        void onError(int errorCode, String message);
    }

    /**
     * Success returns the PIN result as raw bytes.
     */
    public interface InputPinListener {
        void onError(int errorCode, String message);
        void onInputPinSucc(byte[] bytes);
    }

    public interface LightOnListener {
        void onError(int errorCode, String message);
    }

    public interface LightOffListener {
        void onError(int errorCode, String message);
    }

    /**
     * The MAC, master, PIN and track key listeners each declare a no-argument success, as does
     * LoadX509CrtListener, so a caller learns only that the call succeeded.
     */
    public interface LoadMacKeyListener {
        void onError(int errorCode, String message);
        void onLoadMacKeySucc();
    }

    public interface LoadMasterKeyListener {
        void onError(int errorCode, String message);
        void onLoadMasterKeySucc();
    }

    public interface LoadPinKeyListener {
        void onError(int errorCode, String message);
        void onLoadPinKeySucc();
    }

    /**
     * LoadQrCodePublicKeyListener and LoadSessionKeyListener, by contrast, declare onError only.
     */
    public interface LoadQrCodePublicKeyListener {
        void onError(int errorCode, String message);
    }

    public interface LoadSessionKeyListener {
        void onError(int errorCode, String message);
    }

    public interface LoadTrackKeyListener {
        void onError(int errorCode, String message);
        void onLoadTrackKeySucc();
    }

    public interface LoadX509CrtListener {
        void onError(int errorCode, String message);
        void onLoadX509CrtSucc();
    }

    /**
     * Has neither onError nor an error code: openFail takes no arguments, so no failure reason can
     * pass through it.
     */
    public interface OpenDeviceListener {
        void openFail();
        void openSucc();
    }

    public interface PackAndEncDataListener {
        void onError(int errorCode, String message);
    }

    public interface PowerDownICCardListener {
        void onError(int errorCode, String message);
    }

    public interface PowerOffW1CardListener {
        void onError(int errorCode, String message);
    }

    public interface PowerUpICCardListener {
        void onError(int errorCode, String message);
    }

    public interface PrintListener {
        void onError(int errorCode, String message);
    }

    /**
     * Success carries the trade outcome, then the Strings s, pan, t2, panSeq and expData in that
     * order. All five share one type, so swapping two of them still compiles.
     */
    public interface QpbocStartListener {
        void onError(int errorCode, String message);
        void onQpbocStartSucc(QpbocStartTrade qpbocStartTrade, String s, String pan, String t2, String panSeq, String expData);
    }

    public interface QuerryKeyInfoListener {
        void onError(int errorCode, String message);
    }

    public interface ReadM1CardDataListener {
        void onError(int errorCode, String message);
    }

    public interface ReadOfflineFlowListener {
        void onError(int errorCode, String message);
    }

    public interface ReadReversalListener {
        void onError(int errorCode, String message);
    }

    public interface ReadX509CrtListener {
        void onError(int errorCode, String message);
        void onReadX509CrtSucc(byte[] resultData);
    }

    /**
     * Success pairs the result bytes with a separate int, pinLength.
     */
    public interface RequestRSAPinListener {
        void onError(int errorCode, String message);
        void onRequestRSAPinSucc(byte[] resultData, int pinLength);
    }

    public interface ResetDeviceListener {
        void onError(int errorCode, String message);
    }

    public interface SecureReadM1CardDataListener {
        void onError(int errorCode, String message);
    }

    public interface SecureWriteM1CardDataListener {
        void onError(int errorCode, String message);
    }

    /**
     * SendAPDUListener and SendCommandListnener report failures only; this type has no method
     * through which a response could arrive.
     */
    public interface SendAPDUListener {
        void onError(int errorCode, String message);
    }

    public interface SendCommandListnener {
        void onError(int errorCode, String message);
    }

    /**
     * Breaks the pattern: sendFail gets an error code but no message, and sendSucc gets no data.
     */
    public interface SendListener {
        void sendSucc();
        void sendFail(int errorCode);
    }

    public interface SetAidVersionListener {
        void onError(int errorCode, String message);
    }

    public interface SetBackLightLevelListener {
        void onError(int errorCode, String message);
    }

    public interface SetDateTimeListener {
        void onError(int errorCode, String message);
    }

    public interface SetPubKeyVersionListener {
        void onError(int errorCode, String message);
    }

    public interface SetTLVListener {
        void onError(int errorCode, String message);
    }

    public interface SetTerminalInfoListener {
        void onError(int errorCode, String message);
    }

    public interface SetUserDataListener {
        void onError(int errorCode, String message);
    }

    /**
     * Success carries an MPosSelectApplicationResult from the model package.
     */
    public interface StartEmvTradeListener {
        void onError(int errorCode, String message);
        void onStartEmvTradeSucc(MPosSelectApplicationResult result);
    }

    public interface SubDataFromM1CardListener {
        void onError(int errorCode, String message);
    }

    public interface TestCommunicationLinkListener {
        void onError(int errorCode, String message);
    }

    public interface UpdateMasterKeyListener {
        void onError(int errorCode, String message);
    }

    public interface WaitForInputDataListener {
        void onError(int errorCode, String message);
    }

    /**
     * Can report onProgressMsg texts as well as its outcome; success names one CardType.
     */
    public interface WaitingCardListener {
        void onError(int errorCode, String message);
        void onProgressMsg(String message);
        void onWaitingCardSucc(CardType cardType);
    }

    /**
     * Waiting for the card to be removed reports only failures here.
     */
    public interface WaitingCardUnplugListener {
        void onError(int errorCode, String message);
    }

    public interface WriteM1CardDataListener {
        void onError(int errorCode, String message);
    }

    public interface WriteReversalListener {
        void onError(int errorCode, String message);
    }

    /**
     * Declares onError only, like the write and reversal listeners above it.
     */
    public interface YJ_InputPinListener {
        void onError(int errorCode, String message);
    }
}
