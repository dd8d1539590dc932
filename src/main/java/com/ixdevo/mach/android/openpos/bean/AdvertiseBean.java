/*
 * Wraps a list of ad items and picks the ones to show for one ad position. getAdvertiseEnableList
 * filters by position, by the enabled flag "1" and by whether the current time lies between each
 * item's begin and end times. For positions 1, 2 and 4 it also drops items whose per-ad boolean in
 * AdvertiseHelper's preferences is set. Position 5 skips that preference and sorts its result
 * instead. toString renders the bean as JSON with Gson.
 */
package com.ixdevo.mach.android.openpos.bean;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.advertise.AdvertiseHelper;
import com.ixdevo.mach.android.util.landipos.DateUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdvertiseBean extends BaseBean {
    private List<AdvertiseItemBean> ad_list;

    /**
     * One ad entry. Its fields are public and are read directly by the filters and the comparator
     * below.
     */
    public static class AdvertiseItemBean {
        public String ad_able;
        public int ad_appto;
        public String ad_begin_time;
        public String ad_end_time;
        public String ad_id;
        public int ad_jtype;
        public String ad_name;
        public String ad_pic;
        public int ad_play_num;
        public int ad_position;
        public int ad_priority;
        public String ad_share_content;
        public String ad_share_img;
        public String ad_share_page;
        public String ad_share_title;
        public String ad_time;
        public String ad_url;
        public int pNum;
        public int pTime;
        public int pop_up_num;

        /**
         * Only the two given values are set; every other field stays null or zero until assigned.
         */
        public AdvertiseItemBean(int ad_jtype, int ad_appto) {
            this.ad_jtype = ad_jtype;
            this.ad_appto = ad_appto;
        }
    }

    public List<AdvertiseItemBean> getAd_list() {
        return this.ad_list;
    }

    /**
     * Returns a new list on each call. It is empty when ad_list is null or when i is not 1, 2, 4
     * or 5.
     */
    public List<AdvertiseItemBean> getAdvertiseEnableList(int i) {
        List arrayList = new ArrayList<>();
        if (this.ad_list != null) {
            // The preferences and the current time string are fetched once and reused for every
            // item in the loop.
            SharedPreferences preferences = AdvertiseHelper.getPreferences();
            String now = DateUtils2.getCurrentDateTime();
            if (i == 1) {
                for (AdvertiseItemBean advertiseItemBean : this.ad_list) {
                    // The preference key is "ad_pop_not_again" followed by ad_id, so id "17" gives
                    // "ad_pop_not_again17". A missing key reads as false, which keeps the ad.
                    if (advertiseItemBean.ad_position == 1 && "1".equals(advertiseItemBean.ad_able) && !preferences.getBoolean("ad_pop_not_again" + advertiseItemBean.ad_id, false) && DateUtils2.isBetween(advertiseItemBean.ad_begin_time, now, advertiseItemBean.ad_end_time)) {
                        arrayList.add(advertiseItemBean);
                    }
                }
            } else if (i == 2) {
                for (AdvertiseItemBean advertiseItemBean : this.ad_list) {
                    if (advertiseItemBean.ad_position == 2 && "1".equals(advertiseItemBean.ad_able) && !preferences.getBoolean("ad_pop_not_again" + advertiseItemBean.ad_id, false) && DateUtils2.isBetween(advertiseItemBean.ad_begin_time, now, advertiseItemBean.ad_end_time)) {
                        arrayList.add(advertiseItemBean);
                    }
                }
            } else if (i == 4) {
                for (AdvertiseItemBean advertiseItemBean : this.ad_list) {
                    if (advertiseItemBean.ad_position == 4 && "1".equals(advertiseItemBean.ad_able) && !preferences.getBoolean("ad_pop_not_again" + advertiseItemBean.ad_id, false) && DateUtils2.isBetween(advertiseItemBean.ad_begin_time, now, advertiseItemBean.ad_end_time)) {
                        arrayList.add(advertiseItemBean);
                    }
                }
            } else if (i == 5) {
                for (AdvertiseItemBean advertiseItemBean : this.ad_list) {
                    // Position 5 does not consult the preferences, so a stored per-ad flag does
                    // not hide these items.
                    if (advertiseItemBean.ad_position == 5 && "1".equals(advertiseItemBean.ad_able) && DateUtils2.isBetween(advertiseItemBean.ad_begin_time, now, advertiseItemBean.ad_end_time)) {
                        arrayList.add(advertiseItemBean);
                    }
                }
                // Higher priority first; equal priorities are ordered by begin time.
                Collections.sort(arrayList, new Comparator<AdvertiseItemBean>() {
                    @Override
                    public int compare(AdvertiseItemBean advertiseItemBean, AdvertiseItemBean advertiseItemBean2) {
                        // Trace: priorities 3 and 7 return 1, putting 7 first. Priorities 7 and 3
                        // fall through to -1. Equal priorities return whatever
                        // DateUtils2.compareDates gives for the two begin times.
                        int i = -1;
                        if (advertiseItemBean.ad_priority < advertiseItemBean2.ad_priority) {
                            return 1;
                        }
                        if (advertiseItemBean.ad_priority <= advertiseItemBean2.ad_priority) {
                            return DateUtils2.compareDates(advertiseItemBean.ad_begin_time, advertiseItemBean2.ad_begin_time);
                        }
                        return i;
                    }
                });
            }
        }
        return arrayList;
    }

    public void setAd_list(List<AdvertiseItemBean> ad_list) {
        this.ad_list = ad_list;
    }

    @Override
    public String toString() {
        // A new Gson instance on each call serializes the object's fields, including inherited
        // ones and ad_list.
        return new Gson().toJson(this);
    }
}
