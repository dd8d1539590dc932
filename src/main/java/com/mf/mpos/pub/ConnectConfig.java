package com.mf.mpos.pub;

import java.util.HashMap;
import java.util.Map;

/**
 * How to reach the reader. A device configuration is either a plain address or "key=value" pairs
 * separated by ';' (keys lower-cased), with the address under "address".
 */
public class ConnectConfig {
    public static boolean initialized = false;

    /**
     * Audio link defaults: sample rate, channel, frame gap and leading number.
     */
    public static int[] defaults = {44100, 1, 0, 300};

    public static String getConnectInfo() {
        return "model=" + android.os.Build.MODEL + " rate=" + defaults[0] + " leading=" + defaults[3];
    }

    public static Map<String, String> parseParams(String config) {
        Map<String, String> params = new HashMap<String, String>();
        if (config == null)
            return params;
        for (String part : config.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0)
                params.put(part.substring(0, eq).trim().toLowerCase(), part.substring(eq + 1).trim());
        }
        return params;
    }

    public static String parseAddress(String config) {
        Map<String, String> params = parseParams(config);
        if (params.containsKey("address"))
            return params.get("address");
        return config;
    }
}
