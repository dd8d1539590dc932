/*
 * Runs PIN entry off the UI thread and reports its outcome to an onPinListener. Each start method
 * stores the listener, builds a PinInput_II request inside a new AsyncTask and executes it. The
 * request carries the position, a fixed timeout of 60, the key code, the pan text and the length
 * limit. doInBackground makes the blocking device call and keeps its integer result, and
 * onPostExecute maps that result to a listener callback on the UI thread. startPinInput goes
 * through ArqInput, while startPinInputWithData goes through ArqSecurity with a command code and
 * extra data. startEmv hands off to ArqEmvLib, which reports to emvStateListener instead.
 */
package android.talmeria.arq;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;

public class ArqPinManager {

    /**
     * Holds only the latest task; starting another does not cancel the previous one.
     */
    private AsyncTask<String, Integer, Drawable[]> pinTask = null;
    /**
     * Read when a task delivers, not when it starts, so if two entries overlap, both report to the
     * listener passed last.
     */
    private onPinListener pinListener;
    PinCallback pinCallback;
    Context context;
    ArqService2 arqConfig;
    private ArqSecurity security;
    ArqInput arqInput;
    byte[] pinBuffer = new byte[8];
    final Handler uiHandler = new PinMessageHandler(this);
    ArqEmvLib emvLib;
    ArqReceiverListener pinStateListener = new PinInputCallback(this);
    ArqReceiverListener emvStateListener = new EmvInputCallback(this);


    /**
     * Builds the ArqSecurity and ArqInput clients once; every task created later uses these same
     * two objects.
     */
    public ArqPinManager(Context c, ArqService2 arq) {
        context = c;
        arqConfig = arq;
        security = new ArqSecurity(context, arq);
        arqInput = new ArqInput(context, arqConfig);
    }


    /**
     * The callback must be non-null, because deliverResult calls it without checking.
     */
    public void startPinInput(int x, int y, int len, int pinKeyCode, String panPinfo, onPinListener callback) {
        pinListener = callback;
        pinTask = new PinInputTask(x, y, len, pinKeyCode, panPinfo);
        pinTask.execute();
    }

    /**
     * data must be non-null, since the background step reads data.length.
     */
    public void startPinInputWithData(int x, int y, int len, int commandCode, int pinKeyCode, String panPinfo, byte[] data, onPinListener callback) {
        pinListener = callback;
        pinTask = new PinInputTaskWithData(x, y, len, commandCode, pinKeyCode, panPinfo, data);
        pinTask.execute();
    }

    /**
     * Does not touch pinListener or pinTask; each call replaces emvLib with a new ArqEmvLib.
     */
    public void startEmv(int pinKeyCode, byte[] panPinfo){
        emvLib = new ArqEmvLib(context, arqConfig, emvStateListener);
        emvLib.respPinInputNoticeWithPin(pinKeyCode, panPinfo);
    }

    private class PinInputTask extends AsyncTask<String, Integer, Drawable[]> {
        /**
         * Each task writes the PIN block into its own fresh 8-byte array, which is handed to the
         * listener on success.
         */
        byte[] pinBuffer = new byte[8];
        int x, y;
        String pan;
        int result = 0;
        int type = 1;
        int limitLen;

        public PinInputTask(int x, int y, int pinLimitLen, int pinKeyCode, String panPinfo) {
            this.x = x;
            this.y = y;
            this.pan = panPinfo;
            this.type = pinKeyCode;
            this.limitLen = pinLimitLen;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Drawable[] doInBackground(String... params) {
            return runPinInput(params);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }

        @Override
        protected void onPostExecute(Drawable[] thumbnails) {
            deliverResult(thumbnails);
        }

        /**
         * Runs on a background thread and blocks until the device call returns. It returns null
         * and leaves the outcome in the result field.
         */
        protected Drawable[] runPinInput(String... arg) {
            PinInput_II req = new PinInput_II();
            req.setX(x);
            req.setY(y);
            req.setTimeOutS(60);
            req.setType(type);
            req.setPan(pan);
            req.setLimitLen((byte) limitLen);
            result = arqInput.pinInput(req, pinBuffer);
            return null;
        }

        protected void updateProgress(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        protected void deliverResult(Drawable[] result) {
            // Switches on the field this.result, not the parameter of the same name. 0 delivers
            // pinBuffer; -3046, -3048 and -3049 map to bypass, timeout and quit; any other code
            // reports failure with the code in the message.
            switch (this.result) {
                case -3046:
                    pinListener.onError(onPinListener.ERR_STATE.STATE_PIN_BYPASS, "跳过PIN输入", this.result);
                    break;
                case 0:
                    pinListener.onPinResult(pinBuffer);
                    break;
                case -3048:
                    pinListener.onError(onPinListener.ERR_STATE.STATE_PIN_TIMEOUT, "超时", this.result);
                    break;
                case -3049:
                    pinListener.onError(onPinListener.ERR_STATE.STATE_PIN_QUIT, "取消PIN输入", this.result);
                    break;

                default:
                    pinListener.onError(onPinListener.ERR_STATE.STATE_PIN_FAIL, "PIN输入失败,返回码:" + this.result, this.result);
            }
        }
    }

    /**
     * Same flow and result mapping as PinInputTask; only the device call differs.
     */
    private class PinInputTaskWithData extends AsyncTask<String, Integer, Drawable[]> {
        byte[] pinBuffer = new byte[8];
        int x, y;
        String pan;
        int result = 0;
        int type = 1;
        int limitLen;
        int commandCode = 1;
        byte[] data;

        public PinInputTaskWithData(int x, int y, int pinLimitLen, int commandCode, int pinKeyCode, String panPinfo, byte[] data) {
            this.x = x;
            this.y = y;
            this.pan = panPinfo;
            this.data = data;
            this.limitLen = pinLimitLen;
            this.commandCode = commandCode;
            this.type = pinKeyCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Drawable[] doInBackground(String... params) {
            return runPinInput(params);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }

        @Override
        protected void onPostExecute(Drawable[] thumbnails) {
            deliverResult(thumbnails);
        }

        protected Drawable[] runPinInput(String... arg) {
            PinInput_II req = new PinInput_II();
            req.setX(x);
            req.setY(y);
            // ArqSecurity.pinInput multiplies this by 1000, giving a 60000 transceiver timeout.
            req.setTimeOutS(60);
            req.setType(type);
            req.setPan(pan);
            req.setLimitLen((byte) limitLen);
            // ArqSecurity.pinInput returns 0 only after reading exactly 8 bytes into pinBuffer.
            // Its -1, -2 and -3 results fall to the failure branch below.
            result = security.pinInput(commandCode, req, data.length, data, pinBuffer);
            return null;
        }

        protected void updateProgress(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        protected void deliverResult(Drawable[] result) {
            switch (this.result) {
                case -3046:
                    pinListener.onError(onPinListener.ERR_STATE.STATE_PIN_BYPASS, "跳过PIN输入", this.result);
                    break;
                case 0:
                    pinListener.onPinResult(pinBuffer);
                    break;
                case -3048:
                    pinListener.onError(onPinListener.ERR_STATE.STATE_PIN_TIMEOUT, "超时", this.result);
                    break;
                case -3049:
                    pinListener.onError(onPinListener.ERR_STATE.STATE_PIN_QUIT, "取消PIN输入", this.result);
                    break;

                default:
                    pinListener.onError(onPinListener.ERR_STATE.STATE_PIN_FAIL, "PIN输入失败,返回码:" + this.result, this.result);
            }
        }
    }
}
