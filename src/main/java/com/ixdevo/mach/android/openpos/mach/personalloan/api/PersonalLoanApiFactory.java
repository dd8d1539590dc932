/*
 * Builds Retrofit implementations of PersonalLoanApi for a given host. The interceptors, Gson
 * converter and OkHttp client are created lazily on first use and shared by every later call. A
 * new Retrofit instance is built each time so that the base URL can differ.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.api;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PersonalLoanApiFactory {

    private static Interceptor logInterceptor;
    private static HttpLoggingInterceptor loggingInterceptor;
    private static GsonConverterFactory callAdapterFactory;
    private static OkHttpClient okHttpClient;

    /**
     * Must run under the lock taken in createApi, because the lazy checks on these static fields
     * are not atomic.
     */
    private static Retrofit buildRetrofit(String host) {
        if (loggingInterceptor == null) {
            // At level NONE this interceptor writes nothing; LogInterceptor does the URL logging.
            loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        if (callAdapterFactory == null) {
            callAdapterFactory = GsonConverterFactory.create();
        }
        if (logInterceptor == null) {
            logInterceptor = new LogInterceptor();
        }
        if (okHttpClient == null) {
            // Built once. Later calls with another host reuse this client, its 60-second read,
            // connect and write timeouts, and both interceptors.
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(logInterceptor)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(host)
                .addConverterFactory(callAdapterFactory)
                .build();
    }

    public static PersonalLoanApi createApi(String apiHost) {
        // Holding the class lock serializes the lazy setup, so two threads cannot each build their
        // own client.
        synchronized (PersonalLoanApi.class) {
            return buildRetrofit(apiHost).create(PersonalLoanApi.class);
        }
    }

}
