/*
 * Retrofit callback for a settings save request. On success it asks the activity to query the bit
 * flag again. On failure it hides the progress dialog, shows a network error toast and puts the
 * voice switch back.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class AppSetSettingCallback implements Callback<BaseBean> {
    final AppSetActivity activity;
    final boolean enabled;

    AppSetSettingCallback(AppSetActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }


    @Override
    public void success(BaseBean baseBean, Response response) {
        onSettingsSaved(baseBean, response);
    }

    public void onSettingsSaved(BaseBean baseBean, Response response) {
        // The response body and headers are not inspected; any successful HTTP reply leads to a
        // fresh query.
        activity.queryBitFlag();
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        PosCommonUtils.dismissProgressDialog();
        PromptUtil.showDefaultToast(activity._this, "网络异常");
        // enabled holds the value the user asked for, so !enabled returns the switch to where it
        // was before the toggle.
        activity.voiceSwitch.setCheckedImmediatelyNoEvent(!enabled);
    }
}
