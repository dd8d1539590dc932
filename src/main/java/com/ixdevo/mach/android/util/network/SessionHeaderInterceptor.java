package com.ixdevo.mach.android.util.network;

import android.text.TextUtils;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyApplication;

import java.io.IOException;

import okhttp3.ad;
import okhttp3.ai;
import okhttp3.w;
import okhttp3.x;

/**
 * 自定义拦截器，为请求地址补充会话与应用参数
 */
final class SessionHeaderInterceptor implements x {
    /**
     * Each name is added only when the request's value is empty or absent, so a value set by the
     * call site wins.
     */
    @Override
    public ai a(x.a_2 chain) throws IOException {
        ad request = chain.a();
        w headers = request.a();

        w.a_2 builder = headers.o();

        String username = MyApplication.getInstance().getDataHelper().getUsername();
        String sessionId = MyApplication.getInstance().getDataHelper().getSessionId();

        // Session values are sent under both spellings, "username"/"user_name" and
        // "sessionid"/"session_id". Each is skipped when the stored value is empty.
        if (TextUtils.isEmpty(headers.c("username")) && !TextUtils.isEmpty(username))
            builder.a("username", username);
        if (TextUtils.isEmpty(headers.c("sessionid")) && !TextUtils.isEmpty(sessionId))
            builder.a("sessionid", sessionId);

        if (TextUtils.isEmpty(headers.c("user_name")) && !TextUtils.isEmpty(username))
            builder.a("user_name", username);
        if (TextUtils.isEmpty(headers.c("session_id")) && !TextUtils.isEmpty(sessionId))
            builder.a("session_id", sessionId);

        // app_type and app_version are always present, even with no session.
        if (TextUtils.isEmpty(headers.c("app_type")) )
            builder.a("app_type", String.valueOf(10031));

        if (TextUtils.isEmpty(headers.c("app_version")) )
            builder.a("app_version", String.valueOf(Device.DEVICE_VERSION));

        w header = builder.c();

        ai response = chain.a(request.e().a(header).a());

        return response;
    }
}
