package com.landicorp.android.mpos.newReader;

/**
 * Types and listeners of LandiReader.
 */
public class PublicInterface {

    public enum KeyType {
        MASTER_KEY, PIN_KEY, MAC_KEY, TDK_KEY
    }

    public interface ConnectDeviceListener {
        void connectSuccess();

        /** The reason, or null when none is known. */
        void connectFailed(String reason);

        void deviceDisconnect();
    }

    /**
     * Steps and outcome of one card read and of the second issuance after it.
     */
    public interface ReadCardListener {
        void notifyReadCard();

        void notifyReadCardAndLowPower();

        void insertICcard();

        void reswipeCard();

        void requestInputPin(MposCardInfo info);

        void notifyInputPin();

        void readCardSuccess(MposCardInfo info);

        void failReadCard();

        void failReadPin();

        void cancelReadCard();

        void cancelInputPin();

        void operaTimeOut();

        void emvSecondIssuanceSuccess(MposCardInfo info);

        /** info carries the response DOL, or is null when the card gave none. */
        void emvSecondIssuanceFail(MposCardInfo info);
    }
}
