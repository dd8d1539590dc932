/*
 * Retrofit 1 interceptor that adds an Accept header, plus the session id and user name as query
 * parameters, to each request.
 */
package com.ixdevo.mach.android.util.network;

import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.AppLog;

import retrofit.RequestInterceptor;

final class SessionInterceptor implements RequestInterceptor {
    @Override public void intercept(RequestFacade request) {

        String sessionId = MyApplication.getInstance().getUserInfo().getSessionId();
        String username = MyApplication.getInstance().getUserInfo().getUserName();
        // The session id is masked in the log; the user name is not.
        AppLog.logInfo("HttpManager", "sessId=" + (TextUtils.isEmpty(sessionId) ? "" : "***") + "username=" + username);
        // If either value is empty nothing is added, not even the Accept header.
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(username)) {
            request.addHeader("Accept", "application/json");
            request.addQueryParam(ApiClient.sessionParam, sessionId);
            request.addQueryParam(ApiClient.usernameParam, username);
        }
    }
}
