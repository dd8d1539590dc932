package com.ixdevo.mach.android.util.network;

import java.util.concurrent.TimeUnit;

import okhttp3.aa;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.x;

import retrofit2.v;

/**
 * The interceptors, client and factory are built on first use and then reused. A later basePath
 * changes only the Retrofit instance.
 */
public class WebApiClient {

    private static HttpLoggingInterceptor loggingInterceptor;

    private static x sessionInterceptor;

    private static aa okHttpClient;

    private static retrofit2.a.a.a_2 retrofitAdapterFactory;

    /**
     * The lazy setup below is unguarded, so callers must hold the QpayApi.class lock, as
     * createService does.
     */
    private static v buildRetrofit(String basePath){

        if (loggingInterceptor == null)
            loggingInterceptor = new HttpLoggingInterceptor().a(HttpLoggingInterceptor.Level.NONE);

        if (retrofitAdapterFactory == null)
            retrofitAdapterFactory = retrofit2.a.a.a_2.a();

        if (sessionInterceptor == null)
            sessionInterceptor = new SessionHeaderInterceptor();

        // Client settings are fixed at the first build. Later calls never see changes made here
        // until the process restarts.
        if (okHttpClient == null)
            okHttpClient = new aa.a_2()
                    .a(loggingInterceptor)
                    .a(sessionInterceptor)
                    .b(20L, TimeUnit.SECONDS)
                    .a(20L, TimeUnit.SECONDS)
                    .c(20L, TimeUnit.SECONDS)
                    .a();

        return new v.a_2()
                .a(okHttpClient)
                .a(basePath)
                .a(retrofitAdapterFactory)
                .a();
    }


    public static MerchantApiService createService(String basePath) {
        synchronized (QpayApi.class) {
            return buildRetrofit(basePath)
                    .a(MerchantApiService.class);
        }
    }
}
