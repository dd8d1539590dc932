/*
 * OkHttp interceptor that rewrites each request URL to carry the user name and session id under
 * two spellings each, plus app_type and app_version, adding only parameters the URL lacks.
 */
package com.ixdevo.mach.android.util.network;

import android.text.TextUtils;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyApplication;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自定义拦截器，为请求地址补充会话与应用参数
 */
final class SessionHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl headers = request.url();

        HttpUrl.Builder builder = headers.newBuilder();

        // Read per request, so a new login applies to the next call.
        String username = MyApplication.getInstance().getUserInfo().getUserName();
        String sessionId = MyApplication.getInstance().getUserInfo().getSessionId();

        // A parameter already present with a value is kept; an empty user name or session id adds
        // nothing.
        if (TextUtils.isEmpty(headers.queryParameter("username")) && !TextUtils.isEmpty(username))
            builder.addQueryParameter("username", username);
        if (TextUtils.isEmpty(headers.queryParameter("sessionid")) && !TextUtils.isEmpty(sessionId))
            builder.addQueryParameter("sessionid", sessionId);

        if (TextUtils.isEmpty(headers.queryParameter("user_name")) && !TextUtils.isEmpty(username))
            builder.addQueryParameter("user_name", username);
        if (TextUtils.isEmpty(headers.queryParameter("session_id")) && !TextUtils.isEmpty(sessionId))
            builder.addQueryParameter("session_id", sessionId);

        // Added even when no one is logged in. E.g. "list?page=1" with user u and session s
        // becomes "list?page=1&username=u&sessionid=s&user_name=u&session_id=s&app_type=10031"
        // followed by app_version.
        if (TextUtils.isEmpty(headers.queryParameter("app_type")) )
            builder.addQueryParameter("app_type", String.valueOf(10031));

        if (TextUtils.isEmpty(headers.queryParameter("app_version")) )
            builder.addQueryParameter("app_version", String.valueOf(Device.DEVICE_VERSION));

        HttpUrl header = builder.build();

        Response response = chain.proceed(request.newBuilder().url(header).build());

        return response;
    }
}
