/*
 * UrlConnectionClient that gives each opened connection a 40-second connect timeout and leaves the
 * other settings from the superclass unchanged.
 */
package com.ixdevo.mach.android.util.network;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;

final class TimeoutUrlConnectionClient extends UrlConnectionClient {
    @Override
    protected HttpURLConnection openConnection(Request request) throws IOException {
        HttpURLConnection connection = super.openConnection(request);
        connection.setConnectTimeout(40 * 1000); //40 seconds
        return connection;
    }
}
