package com.ixdevo.mach.android.openpos.bean;

/**
 * A pay server the config names.
 */
public class PayConfig {
    private String host;
    private String port;

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }
}
