/*
 * Applies the reply to a pay-voice request. An error code of "0" lets the voice field set the
 * switch, and that value is cached in preferences under buildKey("PAY_VOICE_OPNE"). Any other
 * code, and any network failure, resets the switch to the cached value, which defaults to false.
 * The progress dialog is dismissed on every path.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.openpos.bean.PayMsgVoiceOpenCloseBean;
import com.ixdevo.mach.android.util.PosCommonUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class AppSetVoiceCallback implements Callback<PayMsgVoiceOpenCloseBean> {
    final AppSetActivity activity;

    AppSetVoiceCallback(AppSetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void success(PayMsgVoiceOpenCloseBean payMsgOpenCloseBean, Response response) {
        applyVoiceResult(payMsgOpenCloseBean, response);
    }

    //提交设置消息返回的处理
    public void applyVoiceResult(PayMsgVoiceOpenCloseBean payMsgOpenCloseBean, Response response) {
        PosCommonUtils.dismissProgressDialog();
        // equalsIgnoreCase is called on the literal, so a null error code counts as a failure
        // instead of throwing.
        if ("0".equalsIgnoreCase(payMsgOpenCloseBean.getError_code())) {
            // Only "1", in any case, means on; null or any other value means off.
            boolean swithOn = "1".equalsIgnoreCase(payMsgOpenCloseBean.getVoice());
            // This cached value is what the else branch and failure() read back when the server
            // does not confirm a state.
            activity.settingsForNormal.edit().putBoolean(activity.buildKey("PAY_VOICE_OPNE"), swithOn).apply();
            activity.voiceSwitch.setCheckedImmediatelyNoEvent(swithOn);
        } else {
            activity.voiceSwitch.setCheckedImmediatelyNoEvent(activity.settingsForNormal.getBoolean(activity.buildKey("PAY_VOICE_OPNE"), false));
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        PosCommonUtils.dismissProgressDialog();
        // The same fallback as a non-zero error code: the last cached state, or false if none was
        // ever saved.
        activity.voiceSwitch.setCheckedImmediatelyNoEvent(activity.settingsForNormal.getBoolean(activity.buildKey("PAY_VOICE_OPNE"), false));
    }
}
