/*
 * Handles the holiday/weekday response. On success with non-empty data, it builds a date-to-flag
 * map, passes it to PosCommonUtils.applyHolidayMap with the callback, and saves it as JSON under
 * "HOLIDAY_WEEK_DAY". In every other case it gives the callback tomorrow as the next work day and
 * the day after as the next holiday.
 */
package com.ixdevo.mach.android.util;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.bean.HolidayWeekDayMap;
import com.ixdevo.mach.android.openpos.bean.ResHolidayWeekDayBean;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import java.util.ArrayList;

import retrofit2.Response;

final class HolidayCallback extends ApiCallback2<ResHolidayWeekDayBean> {
    final PosCommonUtils.WorkDayCallback callback;
    final SharedPreferences prefs;

    HolidayCallback(PosCommonUtils.WorkDayCallback callback, SharedPreferences prefs) {
        this.callback = callback;
        this.prefs = prefs;
    }

    @Override
    public void onSuccess(Response<ResHolidayWeekDayBean> response) {
        try {
            ResHolidayWeekDayBean data = response.body();
            // A null body throws here, and the exception leads to the fallback dates.
            if ((data.isSucceed()) && (data.getData() != null) && (data.getData().size() > 0)) {
                ArrayList<ResHolidayWeekDayBean.HolidayWeekDay> array = data.getData();
                HolidayWeekDayMap map = new HolidayWeekDayMap();
                for (ResHolidayWeekDayBean.HolidayWeekDay day : array) {
                    map.put(day.date, day.flag);
                }
                PosCommonUtils.applyHolidayMap(map, callback);

                // Saved only after applyHolidayMap returns; if that throws, nothing is saved, and
                // the callback also gets the fallback dates.
                prefs.edit().putString("HOLIDAY_WEEK_DAY",new Gson().toJson(map)).apply();

                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            // Offsets 1 and 2 from today.
            callback.onNextWorkDay(PosCommonUtils.getDateOffsetFromToday(1));
            callback.onNextHoliday(PosCommonUtils.getDateOffsetFromToday(2));
        }
    }

    @Override
    public void onFailure(String reason) {
        if (callback != null) {
            callback.onNextWorkDay(PosCommonUtils.getDateOffsetFromToday(1));
            callback.onNextHoliday(PosCommonUtils.getDateOffsetFromToday(2));
        }
    }
}
