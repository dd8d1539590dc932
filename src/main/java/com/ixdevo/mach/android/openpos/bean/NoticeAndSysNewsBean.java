/*
 * Models a message-centre response holding two lists, activity notices and system news, each item
 * carrying a read flag and a start-time string. Unread counts walk each list and compare FIsRead
 * with UNREAD. sortNoticeAndNews reorders both lists in place, newest first, using
 * DateUtils2.compareDates. whichIsLatestUnread then takes the first unread item of each list, so
 * it finds the newest unread item only if sorting ran before it. The counting and choosing methods
 * check for null lists, while sortNoticeAndNews needs both lists to be non-null.
 */
package com.ixdevo.mach.android.openpos.bean;

import com.google.gson.Gson;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.landipos.DateUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NoticeAndSysNewsBean {

    private String result;
    private String msg;
    /**
     * Either list may be null until a getter or setter fills it; getActivityMsgList and
     * getSystemMsgList create an empty list on first call.
     */
    private ArrayList<ActivitiesNoticeBean> activityMsgList;
    private ArrayList<SystemNewsBean> systemMsgList;


    public static final String RESULT_OK = "1";


    public final static String DAILY_NEWS = "0";
    public final static String ACTIVITY_NEWS = "1";
    public final static String SETTLE_NEWS = "2";
    public final static String UPGRADE_NEWS = "3";


    public final static String OS_TYPE_ANDROID = "0";
    public final static String APP_TYPE_LEPOS = "0";

    /**
     * FIsRead is compared case-insensitively with UNREAD only, so a null or any value other than
     * "0" counts as read.
     */
    public final static String READ = "1";
    public final static String UNREAD = "0";

    public static final String TYPE_ACTIVITY_NOTICE = "1";
    public static final String TYPE_SYSTEM_NEWS = "0";

    /**
     * The two possible results of whichIsLatestUnread.
     */
    public final static int KEY_ACTIVIT = 0;
    public final static int KEY_SYSNEWS = 1;

    public static final String TAG = "NoticeAndSysNews";

    /**
     * Counts activity items whose FIsRead equals UNREAD; a null or empty list gives 0.
     */
    private int getNoticeUnreadNo() {
        int mNoticeUnread = 0;

        if (activityMsgList != null && activityMsgList.size() > 0) {
            for (int i = 0; i < activityMsgList.size(); i++) {
                if (UNREAD.equalsIgnoreCase(activityMsgList.get(i).getFIsRead())) mNoticeUnread++;

            }
        }
        return mNoticeUnread;
    }

    /**
     * The same count for the system news list.
     */
    private int getSysNewsUnreadNo() {
        int mSysNewsUnread = 0;


        if (systemMsgList != null && systemMsgList.size() > 0) {
            for (int i = 0; i < systemMsgList.size(); i++) {
                if (UNREAD.equalsIgnoreCase(systemMsgList.get(i).getFIsRead())) mSysNewsUnread++;
            }
        }


        return mSysNewsUnread;
    }


    public boolean checkNoticeHasUnread() {
        return getNoticeUnreadNo() > 0;
    }

    // 消息里面有没有是还没有读的
    public boolean checkSysNewsHasUnread() {
        return getSysNewsUnreadNo() > 0;
    }


    // 有多少未读的通知或消息
    public int getAllUnreadNewsOrNotice() {
        int mNoticeUnread = 0;
        int mSysNewsUnread = 0;

        mNoticeUnread = getNoticeUnreadNo();
        mSysNewsUnread = getSysNewsUnreadNo();

        return mNoticeUnread + mSysNewsUnread;
    }

    /**
     * Chooses which list holds the item to show first. Unread items take priority: if both lists
     * have one, their start times decide, and if only one list does, that list wins. With nothing
     * unread it compares the first item of each list. With both lists empty it falls back to
     * KEY_ACTIVIT.
     */
    public int whichIsLatestUnread() {

        ActivitiesNoticeBean latestNotice = null;
        SystemNewsBean latestNews = null;

        try {

            // The loop stops at the first unread item, which is the newest one only when the list
            // is already sorted newest first.
            if (activityMsgList != null && activityMsgList.size() > 0) {
                for (int i = 0; i < activityMsgList.size(); i++) {

                    if (UNREAD.equalsIgnoreCase(activityMsgList.get(i).getFIsRead())) {
                        latestNotice = activityMsgList.get(i);
                        break;
                    }

                }
            }


            if (systemMsgList != null && systemMsgList.size() > 0) {
                for (int i = 0; i < systemMsgList.size(); i++) {
                    if (UNREAD.equalsIgnoreCase(systemMsgList.get(i).getFIsRead())) {
                        latestNews = systemMsgList.get(i);
                        break;
                    }
                }
            }

            // The activity side wins only when DateUtils2.compareDates is strictly positive. A zero
            // result goes to system news.
            if (latestNotice != null && latestNews != null) {
                if (DateUtils2.compareDates(latestNotice.FStartTime, latestNews.FStartTime) > 0) {
                    AppLog.logDebug(TAG, " return >>> a0 N = " + latestNotice.FStartTime + " S = " + latestNews.FStartTime);
                    return KEY_ACTIVIT;
                } else {
                    AppLog.logDebug(TAG, " return >>> a1 N = " + latestNotice.FStartTime + " S = " + latestNews.FStartTime);
                    return KEY_SYSNEWS;
                }
            } else if (latestNotice != null) {
                AppLog.logDebug(TAG, " return >>> b");
                return KEY_ACTIVIT;
            } else if (latestNews != null) {
                AppLog.logDebug(TAG, " return >>> c");
                return KEY_SYSNEWS;
            } else {
                // Nothing is unread, so the head of each list is compared instead, with the same
                // strict-positive rule deciding.
                if (systemMsgList != null && systemMsgList.size() > 0 && activityMsgList != null && activityMsgList.size() > 0) {
                    latestNotice = activityMsgList.get(0);
                    latestNews = systemMsgList.get(0);
                    if (DateUtils2.compareDates(latestNotice.FStartTime, latestNews.FStartTime) > 0) {
                        AppLog.logDebug(TAG, " return >>> d0 N = " + latestNotice.FStartTime + " S = " + latestNews.FStartTime);
                        return KEY_ACTIVIT;
                    } else {
                        AppLog.logDebug(TAG, " return >>> d1 N = " + latestNotice.FStartTime + " S = " + latestNews.FStartTime);
                        return KEY_SYSNEWS;
                    }
                } else if (activityMsgList != null && activityMsgList.size() > 0) {
                    AppLog.logDebug(TAG, " return >>> e");
                    return KEY_ACTIVIT;
                } else if (systemMsgList != null && systemMsgList.size() > 0) {
                    AppLog.logDebug(TAG, " return >>> f");
                    return KEY_SYSNEWS;
                } else {
                    // Both lists are null or empty.
                    AppLog.logDebug(TAG, " return >>> g");
                    return KEY_ACTIVIT;
                }
            }

        } catch (Exception ignored) {
            AppLog.logDebug(TAG, " return >>> h");
            return KEY_ACTIVIT;
        }


    }


    /**
     * Sorts both lists in place, so any caller holding a list from a getter sees the new order.
     * Collections.sort throws NullPointerException on a null list, so both lists must be set or
     * created through the getters first.
     */
    public void sortNoticeAndNews() {
        AppLog.logDebug(TAG, " sortNoticeAndNews 开始按照时间先后排序，最新在前");
        Collections.sort(activityMsgList, new Comparator<ActivitiesNoticeBean>() {
            @Override
            public int compare(ActivitiesNoticeBean entity1, ActivitiesNoticeBean entity2) {

                String time1 = entity1.FStartTime;
                String time2 = entity2.FStartTime;
                // time2 is passed before time1, reversing the order DateUtils2.compareDates gives.
                // Collections.sort is stable, so equal times keep their relative order.
                return DateUtils2.compareDates(time2, time1);
            }
        });

        // Applies the same newest-first ordering to system news, using the same reversed
        // comparison.
        Collections.sort(systemMsgList, new Comparator<SystemNewsBean>() {
            @Override
            public int compare(SystemNewsBean entity1, SystemNewsBean entity2) {

                String time1 = entity1.FStartTime;
                String time2 = entity2.FStartTime;
                return DateUtils2.compareDates(time2, time1);
            }
        });
    }


    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Creates and keeps an empty list if none is set. The returned list is the bean's own, so
     * additions or removals by callers change this bean.
     */
    public ArrayList<SystemNewsBean> getSystemMsgList() {
        if (systemMsgList == null) systemMsgList = new ArrayList<>();
        return systemMsgList;
    }

    public void setSystemMsgList(ArrayList<SystemNewsBean> mSysNews) {
        this.systemMsgList = mSysNews;
    }

    public ArrayList<ActivitiesNoticeBean> getActivityMsgList() {
        if (activityMsgList == null) activityMsgList = new ArrayList<>();
        return activityMsgList;
    }

    public void setActivityMsgList(ArrayList<ActivitiesNoticeBean> mActivitiesNotice) {
        this.activityMsgList = mActivitiesNotice;
    }

    @Override
    public String toString() {
        // Gson serializes the instance fields, including both lists and their items; static
        // constants are left out.
        return new Gson().toJson(this);
    }


    /**
     * One system news entry. FStartTime is package-private so that the outer class's sorting and
     * choosing code can read it directly.
     */
    public static class SystemNewsBean {
        private String FId;
        private String FTitle;
        private String FIcon;
        private String FContent;
        private String FQrcodeUrl;
        private String FQrcodeDesc;
        private String FIsRead;
        /**
         * Passed unchanged to DateUtils2.compareDates and to log text, so its format must be one
         * that method accepts.
         */
        String FStartTime;
        private String FEndTime;

        public String getFIsRead() {
            return FIsRead;
        }

        public void setFIsRead(String FIsRead) {
            this.FIsRead = FIsRead;
        }

        public String getFId() {
            return FId;
        }

        public void setFId(String FId) {
            this.FId = FId;
        }

        public String getFTitle() {
            return FTitle;
        }

        public void setFTitle(String FTitle) {
            this.FTitle = FTitle;
        }

        public String getFIcon() {
            return FIcon;
        }

        public void setFIcon(String FIcon) {
            this.FIcon = FIcon;
        }

        public String getFContent() {
            return FContent;
        }

        public void setFContent(String FContent) {
            this.FContent = FContent;
        }

        public String getFQrcodeUrl() {
            return FQrcodeUrl;
        }

        public void setFQrcodeUrl(String FQrcodeUrl) {
            this.FQrcodeUrl = FQrcodeUrl;
        }

        public String getFQrcodeDesc() {
            return FQrcodeDesc;
        }

        public void setFQrcodeDesc(String FQrcodeDesc) {
            this.FQrcodeDesc = FQrcodeDesc;
        }

        public String getFStartTime() {
            return FStartTime;
        }

        public void setFStartTime(String FStartTime) {
            this.FStartTime = FStartTime;
        }


        public String getFEndTime() {
            return FEndTime;
        }

        public void setFEndTime(String FEndTime) {
            this.FEndTime = FEndTime;
        }


    }

    /**
     * One activity notice, with image and jump URLs instead of the news entry's icon, content and
     * QR code fields; the outer class also reads its FStartTime directly.
     */
    public static class ActivitiesNoticeBean {

        private String FId;
        private String FTitle;
        private String FImgUrl;
        private String FJumpUrl;
        private String FIsRead;
        String FStartTime;
        private String FEndTime;

        public String getFIsRead() {
            return FIsRead;
        }

        public void setFIsRead(String FIsRead) {
            this.FIsRead = FIsRead;
        }


        public String getFId() {
            return FId;
        }

        public void setFId(String FId) {
            this.FId = FId;
        }

        public String getFTitle() {
            return FTitle;
        }

        public void setFTitle(String FTitle) {
            this.FTitle = FTitle;
        }

        public String getFImgUrl() {
            return FImgUrl;
        }

        public void setFImgUrl(String FImgUrl) {
            this.FImgUrl = FImgUrl;
        }

        public String getFJumpUrl() {
            return FJumpUrl;
        }

        public void setFJumpUrl(String FJumpUrl) {
            this.FJumpUrl = FJumpUrl;
        }

        public String getFStartTime() {
            return FStartTime;
        }

        public void setFStartTime(String FStartTime) {
            this.FStartTime = FStartTime;
        }


        public String getFEndTime() {
            return FEndTime;
        }

        public void setFEndTime(String FEndTime) {
            this.FEndTime = FEndTime;
        }


    }
}
