/*
 * Reports analytics data. reportTiming parses a JSON response string and reads its error_code. It
 * also takes the milliseconds elapsed between two timestamps and passes both to reportError, using
 * the application instance as context. reportError returns early on a null context or an empty
 * category, and checkInput does the same for an empty card-number string.
 */
package com.ixdevo.mach.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.MyApplication;

import org.json.JSONObject;

public class AnalysisLogger {

    private static String analysisTag = "LeposAnalysis";

    public static void checkInput(Context context, String allCardNums) {
        if (context == null) return;
        if (TextUtils.isEmpty(allCardNums)) return;
    }

    public static void reportTiming(String category, long time, long endTime, String rspStr) {
        try {
            // rspStr must be a JSON object that holds error_code; a parse failure or a missing key
            // is caught below and printed, and nothing is reported. Example: time 1000 and endTime
            // 1250 pass "250" as errMsg.
            JSONObject jsonObject = new JSONObject(rspStr);
            String result = jsonObject.getString("error_code");
            long interval = endTime - time;
            reportError(MyApplication.getInstance(), category, String.valueOf(interval), result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportError(Context context, String category, String errMsg, String errCode) {
        if (context == null) return;
        if (TextUtils.isEmpty(category)) return;
    }

    public static void reportEvent(Context context, String event, String log, String eventId) {
    }

    public static void reportAction(Context context, String action) {
    }

    public static void reportPage(Context context, String activityName) {
    }

}
