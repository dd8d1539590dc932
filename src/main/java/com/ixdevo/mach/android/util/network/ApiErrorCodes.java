package com.ixdevo.mach.android.util.network;

/**
 * Why an ApiClient.ApiErrorCallback request failed.
 */
public enum ApiErrorCodes {
    /** The request did not reach the server or got no answer. */
    NETWORK,
    /** The answer was not the expected JSON. */
    PARSE,
    /** The server answered with a status other than 0. */
    SERVER
}
