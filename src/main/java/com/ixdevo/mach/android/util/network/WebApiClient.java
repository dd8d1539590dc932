/*
 * Builds Retrofit 2 MerchantApiService instances for a base path on one lazily created
 * OkHttpClient with logging off, SessionHeaderInterceptor, 20-second timeouts and Gson conversion;
 * only the Retrofit object is new per call.
 */
package com.ixdevo.mach.android.util.network;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WebApiClient {

    private static HttpLoggingInterceptor loggingInterceptor;

    private static Interceptor sessionInterceptor;

    private static OkHttpClient okHttpClient;

    private static GsonConverterFactory retrofitAdapterFactory;

    /**
     * The lazy setup has no lock of its own and relies on createService holding the QpayApi.class
     * lock.
     */
    private static Retrofit buildRetrofit(String basePath){

        if (loggingInterceptor == null)
            loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);

        if (retrofitAdapterFactory == null)
            retrofitAdapterFactory = GsonConverterFactory.create();

        if (sessionInterceptor == null)
            sessionInterceptor = new SessionHeaderInterceptor();

        // The logging interceptor runs first, so it sees the URL before the session parameters are
        // added.
        if (okHttpClient == null)
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(sessionInterceptor)
                    .readTimeout(20L, TimeUnit.SECONDS)
                    .connectTimeout(20L, TimeUnit.SECONDS)
                    .writeTimeout(20L, TimeUnit.SECONDS)
                    .build();

        // Retrofit 2 rejects a base path that does not end in "/" with IllegalArgumentException.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(basePath)
                .addConverterFactory(retrofitAdapterFactory)
                .build();
    }


    public static MerchantApiService createService(String basePath) {
        synchronized (QpayApi.class) {
            return buildRetrofit(basePath)
                    .create(MerchantApiService.class);
        }
    }
}
