/*
 * Initialises the EMV kernel for one slot on a worker thread and reports an EmvInitState through
 * the handler. Init returns of -3, -4 and -5 trigger a reload through ParamChecker and then one
 * more init. The state is kept in a field so EmvInitResultPoster can read it on the handler's
 * thread. The class-level lock serialises init tasks that run at the same time.
 */
package com.talmeria.sdk.mpos;

import android.os.Handler;
import android.talmeria.arq.ArqEmvCommon;

public class EmvInitTask implements Runnable {
    WtCallback.EmvInitCallback callback;
    int slot;
    Handler handler;
    ArqEmvCommon emvCommon;
    ParamChecker paramChecker;
    WtCallback.EmvInitState result;

    public EmvInitTask(WtCallback.EmvInitCallback callback, int slot, Handler handler, ArqEmvCommon pbocCommon, ParamChecker paramChecker) {
        this.slot = slot;
        this.callback = callback;
        this.handler = handler;
        this.emvCommon = pbocCommon;
        this.paramChecker = paramChecker;
    }

    public void run() {
        synchronized (EmvInitTask.class) {
            // result is written before the post, so the poster never runs ahead of it.
            result = checkInit();
            handler.post(new EmvInitResultPoster(this));
        }
    }

    private WtCallback.EmvInitState checkInit() {
        WtCallback.EmvInitState pbocState = null;
        int initRet = emvCommon.emvInit(slot);
        switch (initRet) {
            case 0:
                pbocState = WtCallback.EmvInitState.EMVINIT_SUCC;
                break;

            case -3:
            case -4:
            case -5:
                // reload the files, then initialise again
                if (isParamLoaded(initRet)) {
                    // Success rests on the return of this second init.
                    if (emvCommon.emvInit(slot) == 0) {
                        pbocState = WtCallback.EmvInitState.EMVINIT_SUCC;
                    } else {
                        pbocState = WtCallback.EmvInitState.EMVINIT_OTHER_ERR;
                    }
                } else {
                    pbocState = WtCallback.EmvInitState.EMVFILE_LOAD_ERR;
                }
                break;

            case -1:				///< IO 错误
                pbocState = WtCallback.EmvInitState.EMVINIT_IO_ERR;
                break;
            case -2:				///< 库初始化错误
                pbocState = WtCallback.EmvInitState.EMVLIB_LOAD_ERR;
                break;

            default:
                pbocState = WtCallback.EmvInitState.EMVINIT_OTHER_ERR;
                break;
        }
        return pbocState;
    }

    /**
     * A return of -3 reloads the parameter file, -4 the key file and then the key index, and any
     * other code (here only -5) all three. Because && short-circuits, a failed reload skips the
     * rest. For example, -4 with reloadKeyFile returning -1 never calls reloadKeyIndex and returns
     * false, which checkInit turns into EMVFILE_LOAD_ERR.
     */
    private boolean isParamLoaded(int errCode) {
        if (errCode == -3) {
            if (paramChecker.reloadParamFile() >= 0) {
                return true;
            }
        } else if (errCode == -4) {
            if (paramChecker.reloadKeyFile() >= 0 && paramChecker.reloadKeyIndex() >= 0) {
                return true;
            }
        } else {
            if (paramChecker.reloadParamFile() >= 0 && paramChecker.reloadKeyFile() >= 0 && paramChecker.reloadKeyIndex() >= 0) {
                return true;
            }
        }
        return false;
    }
}
