/*
 * Writes each request's URL to the debug log without its query string, then sends the request on.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.api;

import android.util.Log;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url().newBuilder().build();
        // the query carries the session id, so it is left out of the log
        Log.d("LogInterceptor", url.newBuilder().query(null).build().toString());
        // The request is rebuilt with an unchanged URL, so what is sent matches what arrived,
        // query included.
        Response response = chain.proceed(request
                .newBuilder()
                .url(url)
                .build());
        return response;
    }

}
