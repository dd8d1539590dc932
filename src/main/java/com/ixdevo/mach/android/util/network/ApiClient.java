/*
 * Builds Retrofit 1 LeposApiService instances on one shared client with a 40-second connect
 * timeout, and Retrofit 2 MerchantApiService instances through WebApiClient. Each builder call
 * creates a new adapter, stores the result in apiService and returns it. ApiErrorCallback reads
 * the server's status JSON and routes it to onSuccess or onError with an ApiErrorCodes category.
 */
package com.ixdevo.mach.android.util.network;

import android.text.TextUtils;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;

public class ApiClient {
    public static String baseUrl = Device.QUICKEN_LOANS_ROOT;
    private static LeposApiService apiService = null;
    /**
     * Copied from baseUrl when the class loads; later changes to the public baseUrl do not move
     * the endpoint createService uses.
     */
    private static String baseEndpoint = baseUrl;

    static String sessionParam = "sessionid";
    static String usernameParam = "username";

    static RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;
    /**
     * Shared by the adapters built here; createServiceWithTimeout uses the client but not the
     * interceptor.
     */
    static UrlConnectionClient client = new TimeoutUrlConnectionClient();
    static RequestInterceptor interceptor = new SessionInterceptor();

    @Deprecated
    public static LeposApiService createService() {
        // Turns off HTTP keep-alive for the whole process, not just for this service's
        // connections.
        System.setProperty("http.keepAlive", "false");

        RestAdapter retrofit = new RestAdapter.Builder()
                .setClient(client)
                .setEndpoint(baseEndpoint)
                .setLogLevel(logLevel)
                .setLog(new AndroidLog("HttpManager"))
                .setRequestInterceptor(interceptor)
                .build();

        // Only this assignment is locked; the other builders write apiService without the lock.
        synchronized (ApiClient.class) {
            apiService = retrofit.create(LeposApiService.class);
        }

        return apiService;
    }

    @Deprecated
    public static LeposApiService createServiceForUrl(String urlStr) {
        if (TextUtils.isEmpty(urlStr) || !urlStr.startsWith("http")) {
            throw new IllegalArgumentException("url may not be null and should start with http");
        }
        System.setProperty("http.keepAlive", "false");

        RestAdapter retrofit = new RestAdapter.Builder()
                .setClient(client)
                .setEndpoint(urlStr)
                .setLogLevel(logLevel)
                .setLog(new AndroidLog("HttpManager"))
                .setRequestInterceptor(interceptor)
                .build();

        apiService = retrofit.create(LeposApiService.class);
        return apiService;
    }

    @Deprecated
    public static LeposApiService createServiceWithTimeout(String urlStr, int timeout) {
        if (TextUtils.isEmpty(urlStr) || !urlStr.startsWith("http")) {
            throw new IllegalArgumentException("url may not be null and should start with http");
        }
        System.setProperty("http.keepAlive", "false");

        // Unlike the other builders no request interceptor is set, so these requests carry no
        // session parameters or Accept header.
        RestAdapter retrofit = new RestAdapter.Builder()
                .setClient(client)
                .setEndpoint(urlStr)
                .setLogLevel(logLevel)
                .setLog(new AndroidLog("HttpManager"))
                .build();

        apiService = retrofit.create(LeposApiService.class);
        return apiService;
    }

    public static MerchantApiService createApiService(String basePath){
        synchronized (QpayApi.class) {
            return WebApiClient.createService(basePath);
        }
    }

    /**
     * Retrofit 1 callback for replies that carry "status", "flag", "msg" and "data" in one JSON
     * object. Status 0 goes to onSuccess, with the whole reply as flagPart; any other status, an
     * unreadable body or a failed request goes to onError.
     */
    public static abstract class ApiErrorCallback implements Callback<Response> {

        /**
         * dataArray is null when "data" is not a JSON array; data holds whatever value "data" has.
         */
        public abstract void onSuccess(String msg, JSONArray dataArray, Object data, JsonWrapper flagPart);

        public abstract void onError(String msg, String flag, int status, ApiErrorCodes errorCode);

        @Override
        public void success(Response body, Response response) {
            try {
                String text = PosCommonUtils.readStreamToString(body.getBody().in());
                JSONObject json = new JSONObject(text);
                String msg = json.optString("msg");
                // A missing status reads as -1 and goes to onError with SERVER, as does any
                // non-zero status; e.g. {"status":0,"data":[1]} reaches onSuccess with an empty
                // msg and a one-element array.
                int status = json.optInt("status", -1);
                if (status == 0) {
                    onSuccess(msg, json.optJSONArray("data"), json.opt("data"), new JsonWrapper(text));
                } else {
                    onError(msg, json.optString("flag"), status, ApiErrorCodes.SERVER);
                }
            } catch (Exception e) {
                // Exceptions from reading, parsing or a subclass's own onSuccess or onError land
                // here and are reported as PARSE with status -1.
                onError(e.getMessage(), "", -1, ApiErrorCodes.PARSE);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // Transport errors and HTTP error statuses arrive here and are reported as NETWORK.
            onError(error.getMessage(), "", -1, ApiErrorCodes.NETWORK);
        }
    }
}
