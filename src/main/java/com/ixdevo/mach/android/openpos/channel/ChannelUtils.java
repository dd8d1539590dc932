/*
 * Finds the app's distribution channel from the UMENG_CHANNEL manifest meta-data. It maps that
 * store name to a numeric code string through the channelCodes table. The remaining helpers test
 * the channel by its name or its code.
 */
package com.ixdevo.mach.android.openpos.channel;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class ChannelUtils {
    /**
     * Public and mutable, so any code can add or change entries. A channel name that is not a key,
     * such as "推推", makes getChannelCode return null.
     */
    public static Map<String, String> channelCodes = new HashMap<>();

    static {
        channelCodes.put("官网", "0");
        channelCodes.put("安卓市场", "1");
        channelCodes.put("奇虎360助手", "2");
        channelCodes.put("应用宝", "3");
        channelCodes.put("vivo手机助手", "4");
        channelCodes.put("百度手机助手", "5");
        channelCodes.put("豌豆荚", "6");
        channelCodes.put("机锋市场", "7");
        channelCodes.put("安智市场", "8");
        channelCodes.put("应用汇", "9");
        channelCodes.put("联想助手", "10");
        channelCodes.put("魅族助手", "11");
        channelCodes.put("华为手机助手", "12");
        channelCodes.put("oppo手机助手", "13");
        channelCodes.put("小米手机助手", "14");
        channelCodes.put("百度91助手", "15");
        channelCodes.put("通用", "16");
    }

    public static String getChannelCode(Context context) {
        return channelCodes.get(getChannelName(context));
    }

    public static String getChannelName(Context context) {
        String channel = "官网";
        try {
            // 128 is PackageManager.GET_META_DATA, which makes the lookup fill in metaData. The
            // "官网" default is returned only when the lookup throws NameNotFoundException.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return channel;
        }
    }

    /**
     * True for the TuiTui build, whose UMENG_CHANNEL store name is "推推".
     */
    public static boolean isTuiTuiChannel(Context context) {
        return "推推".equals(getChannelName(context));
    }

    // Every channel is currently treated as official, whatever its code.
    public static boolean isOfficialChannel(Context context) {
        if ("0".equals(getChannelCode(context))) {
        }
        return true;
    }
}
