/*
 * Handles Weibo authorization for the share dialog. A cancel closes the dialog, and a completed
 * authorization parses the returned bundle into an Oauth2AccessToken that ShareTokenUtil stores.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.ixdevo.mach.android.util.ShareTokenUtil;

class CommonShareWeiboAuthListener implements WeiboAuthListener{
    final CommonShareDialog dialog;

    CommonShareWeiboAuthListener(CommonShareDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onCancel(){
        dialog.finish();
    }

    @Override
    public void onComplete(Bundle bundle){
        Oauth2AccessToken oauth2accesstoken = Oauth2AccessToken.parseAccessToken(bundle);
        // Completion only saves the token; the dialog stays open, and neither path sets a result
        // code.
        ShareTokenUtil.saveAccessToken(dialog.activity, oauth2accesstoken);
    }

    @Override
    public void onWeiboException(WeiboException exception){
    }
}
