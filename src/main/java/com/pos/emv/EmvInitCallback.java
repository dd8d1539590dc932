/*
 * Maps the EMV kernel init outcome onto the next step. Success goes on to card reading. Each known
 * failure stops the device through resetTrans and posts a numbered error to the error handler: 900
 * to 903, with SDK-side codes -4002 to -4005.
 */
package com.pos.emv;

import com.talmeria.sdk.mpos.WtCallback;
import com.ixdevo.mach.android.util.AppLog;

class EmvInitCallback implements WtCallback.EmvInitCallback {
    final EmvPosManager owner;

    EmvInitCallback(EmvPosManager owner) {
        this.owner = owner;
    }

    @Override
    public void onInitResult(WtCallback.EmvInitState state) {
        // Success is the only state that continues; a state matched by none of these branches gets
        // no reset and no message.
        if (state == WtCallback.EmvInitState.EMVINIT_SUCC) {
            AppLog.logInfo("TALMERIA_POS", "emvInit/onGetEmvInitState--------- >>> emv内核初始化成功");
            owner.readCard();
        } else if (state == WtCallback.EmvInitState.EMVINIT_IO_ERR) {
            AppLog.logInfo("TALMERIA_POS", "emvInit--------- >>>IO异常");
            owner.resetTrans();
            owner.sendWithError(owner.errorHandler, 900, "IO异常", -4002);
        } else if (state == WtCallback.EmvInitState.EMVFILE_LOAD_ERR) {
            AppLog.logInfo("TALMERIA_POS", "emvInit--------- >>>EMV配置文件加载失败");
            owner.resetTrans();
            owner.sendWithError(owner.errorHandler, 901, "EMV配置文件加载失败", -4003);
        } else if (state == WtCallback.EmvInitState.EMVLIB_LOAD_ERR) {
            AppLog.logInfo("TALMERIA_POS", "emvInit--------- >>>EMV内核加载失败");
            owner.resetTrans();
            owner.sendWithError(owner.errorHandler, 902, "EMV内核加载失败", -4004);
        } else if (state == WtCallback.EmvInitState.EMVINIT_OTHER_ERR) {
            AppLog.logInfo("TALMERIA_POS", "emvInit--------- >>>未知错误");
            owner.resetTrans();
            owner.sendWithError(owner.errorHandler, 903, "未知错误", -4005);
        }
    }
}
