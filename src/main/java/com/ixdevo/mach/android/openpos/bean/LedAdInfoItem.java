/*
 * Holds one advertisement record as strings, with code constants for its source, status and
 * direction, and two validators that return true as soon as the record breaks a rule.
 * checkDateIllegal sets the page range by direction, and for some fields it accepts a number it
 * cannot parse. checkDateIllegalSign uses one page range for both directions and rejects any
 * number it cannot parse. Neither validator reads ad_from, ad_url, ad_have_play_count, ad_sign or
 * ad_del_sign. The setters store values as given, so a result is only valid for the fields as they
 * were when the validator ran.
 */
package com.ixdevo.mach.android.openpos.bean;

import com.ixdevo.mach.android.util.font.Packet;

public class LedAdInfoItem {
    //广告的来源
    public final static String AD_FROM_AD = "0";
    public final static String AD_FROM_GOODS = "1";
    public final static String AD_FROM_LED = "2";
    public final static String AD_FROM_LESHUA = "3";
    //广告的状态
    public final static String AD_STATUE_PUBLISHED = "0";
    public final static String AD_STATUE_STOPEED = "1";
    public final static String AD_STATUE_DELETED = "2";
    //广告的方向
    public final static String AD_TYPE_UP = "0";
    public final static String AD_TYPE_DOWN = "1";
    /**
     * Neither validator reads this field; its value is kept as given.
     */
    private String ad_del_sign;
    public String getad_del_sign() {
        return ad_del_sign;
    }
    public void setad_del_sign(String ad_del_sign) {
        this.ad_del_sign = ad_del_sign;
    }
    private String ad_sign;
    public String getad_sign() {
        return ad_sign;
    }
    public void setad_sign(String ad_sign) {
        this.ad_sign = ad_sign;
    }

    /**
     * Every field is a String, so the numeric limits noted beside them are enforced only when a
     * validator parses them.
     */
    private String ad_id;//广告ID
    private String ad_type;//广告方向： 上：0 下:1
    private String ad_show_index;//广告页号
    private String ad_text;//广告内容： ad_text.length 不能 大于 24
    private String ad_status;//广告状态：0:发布;1:暂停;2:删除
    private String ad_from;//	广告来源：0:广告；1:货品；2:LED广告
    private String ad_url;//广告图片URL
    private String ad_play_count;//广告播放次数: 0 ~ 65535
    private String ad_stay_time;//ad_stay_time 不能 大于 0xFF
    private String ad_speed;//动画：0~3
    private String ad_have_play_count;//广告剩余次数

    public LedAdInfoItem() {
    }


    public String getAd_id() {
        return ad_id;
    }
    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }
    public String getAd_type() {
        return ad_type;
    }
    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }
    public String getAd_show_index() {
        return ad_show_index;
    }
    public void setAd_show_index(String ad_show_index) {
        this.ad_show_index = ad_show_index;
    }
    public String getAd_text() {
        return ad_text;
    }
    public void setAd_text(String ad_text) {
        this.ad_text = ad_text;
    }
    public String getAd_status() {
        return ad_status;
    }
    public void setAd_status(String ad_status) {
        this.ad_status = ad_status;
    }
    public String getAd_from() {
        return ad_from;
    }
    public void setAd_from(String ad_from) {
        this.ad_from = ad_from;
    }
    public String getAd_url() {
        return ad_url;
    }
    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }
    public String getAd_play_count() {
        return ad_play_count;
    }
    public void setAd_play_count(String ad_play_count) {
        this.ad_play_count = ad_play_count;
    }
    public String getAd_stay_time() {
        return ad_stay_time;
    }


    public void setAd_stay_time(String ad_stay_time) {
        this.ad_stay_time = ad_stay_time;
    }


    public String getAd_speed() {
        return ad_speed;
    }

    public void setAd_speed(String ad_speed) {
        this.ad_speed = ad_speed;
    }

    public String getAd_have_play_count() {
        return ad_have_play_count;
    }

    public void setAd_have_play_count(String ad_have_play_count) {
        this.ad_have_play_count = ad_have_play_count;
    }

    /**
     * Returns true at the first rule that fails and false only after all pass. The order matters
     * because later steps call equals() and length() on fields that earlier steps have shown to be
     * non-null.
     */
    public boolean checkDateIllegal()//检查数据是否合法
    {
        //套皮控制标志方向 ad_type			要求填写
        if (ad_type == null || (ad_type != null && !(ad_type.equals(AD_TYPE_UP) || ad_type.equals(AD_TYPE_DOWN)))) {
            return true;
        }

        //套皮控制标志广告状态 ad_status		要求填写
        if (ad_status == null || (ad_status != null && !(ad_status.equals(AD_STATUE_STOPEED) || ad_status.equals(AD_STATUE_PUBLISHED)))) {
            return true;
        }

        //套皮控制标志广告内容 ad_text			要求填写
        if (ad_text == null || (ad_text != null && ad_text.equals(""))) {
            return true;
        }
        //套皮控制标志广告内容 ad_text			要求GB2312编码
        if (!Packet.isGb2312Encodable(ad_text)) {
            return true;
        }
        //套皮控制标志广告ID ad_id				要求填写
        if (ad_id == null || (ad_id != null && ad_id.equals(""))) {
            return true;
        }

        //套皮控制标志广告页号 ad_show_index			要求填写
        if (ad_show_index == null || (ad_show_index != null && ad_show_index.equals(""))) {
            return true;
        }

        //套皮控制标志广告播放数 ad_play_count			要求填写
        if (ad_play_count == null || (ad_play_count != null && ad_play_count.equals(""))) {
            return true;
        }

        //广告内容超过24个字数
        if (ad_text.length() > 24) {
            return true;
        }

        // If parsing fails, including on overflow such as "99999999999", the value stays 65535,
        // which is inside the range, so a non-numeric play count like "abc" passes.
        int ad_play_countInt = 65535;
        try {
            ad_play_countInt = Integer.parseInt(ad_play_count);
        } catch (Exception e) {
        }

        //广告播放数大于65535或小于0
        if (ad_play_countInt > 65535 || ad_play_countInt < 0) {
            return true;
        }

        // The default 0 sends an id that cannot be parsed to the <= 0 test, so it is rejected; ids
        // must be 1 or more.
        int ad_idInt = 0;
        try {
            ad_idInt = Integer.parseInt(ad_id);
        } catch (Exception e) {
        }

        //广告ID小于1
        if (ad_idInt <= 0) {
            return true;
        }

        // The default 2 is inside both page ranges, so a page number that cannot be parsed passes
        // either branch.
        int ad_show_indexInt = 2;
        try {
            ad_show_indexInt = Integer.parseInt(ad_show_index);
        } catch (Exception e) {
        }
        //检查广告页号范围
        if (ad_type.equals(AD_TYPE_UP)) {
            // Up ads allow pages 2 to 9; "1" and "10" fail.
            if (ad_show_indexInt > 9 || ad_show_indexInt < 2) {
                return true;
            }
        } else {
            // Down ads allow pages 1 to 30 and also need a speed and a stay time, while up ads
            // skip those two checks.
            if (ad_show_indexInt > 30 || ad_show_indexInt < 1) {
                return true;
            }
            //套皮控制标志广告动画 ad_speed			要求填写
            if (ad_speed == null || (ad_speed != null && ad_speed.equals(""))) {
                return true;
            }

            // The default 3 is the top of the 0..3 range, so a speed that cannot be parsed passes.
            int ad_speedInt = 3;
            try {
                ad_speedInt = Integer.parseInt(ad_speed);
            } catch (Exception e) {
            }

            if (ad_speedInt > 3 || ad_speedInt < 0) {
                return true;
            }
            //套皮控制标志广告停留时间 ad_stay_time		要求填写
            //ad_stay_time不能大于0xFF
            if (ad_stay_time == null || (ad_stay_time != null && ad_stay_time.equals(""))) {
                return true;
            }

            // The default 3 is inside 0..255, so a stay time that cannot be parsed passes; 255 is
            // the 0xFF limit noted on the field.
            int ad_stay_timeInt = 3;
            try {
                ad_stay_timeInt = Integer.parseInt(ad_stay_time);
            } catch (Exception e) {
            }

            if (ad_stay_timeInt > 255 || ad_stay_timeInt < 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the same required-field and GB2312 checks in the same order as checkDateIllegal, but
     * every numeric parse defaults to -1, so a play count, id, page, speed or stay time that
     * cannot be parsed is always rejected. No range depends on ad_type.
     */
    public boolean checkDateIllegalSign()//检查数据是否合法
    {
        //套皮控制标志方向 ad_type			要求填写
        if (ad_type == null || (ad_type != null && !(ad_type.equals(AD_TYPE_UP) || ad_type.equals(AD_TYPE_DOWN)))) {
            return true;
        }

        //套皮控制标志广告状态 ad_status		要求填写
        if (ad_status == null || (ad_status != null && !(ad_status.equals(AD_STATUE_STOPEED) || ad_status.equals(AD_STATUE_PUBLISHED)))) {
            return true;
        }

        //套皮控制标志广告内容 ad_text			要求填写
        if (ad_text == null || (ad_text != null && ad_text.equals(""))) {
            return true;
        }
        //套皮控制标志广告内容 ad_text			要求GB2312编码
        if (!Packet.isGb2312Encodable(ad_text)) {
            return true;
        }

        //套皮控制标志广告ID ad_id				要求填写
        if (ad_id == null || (ad_id != null && ad_id.equals(""))) {
            return true;
        }

        //套皮控制标志广告页号 ad_show_index			要求填写
        if (ad_show_index == null || (ad_show_index != null && ad_show_index.equals(""))) {
            return true;
        }

        //套皮控制标志广告播放数 ad_play_count			要求填写
        if (ad_play_count == null || (ad_play_count != null && ad_play_count.equals(""))) {
            return true;
        }

        //广告内容超过24个字数
        if (ad_text.length() > 24) {
            return true;
        }

        int ad_play_countInt = -1;
        try {
            ad_play_countInt = Integer.parseInt(ad_play_count);
        } catch (Exception e) {
        }

        //广告播放数大于65535或小于0
        if (ad_play_countInt > 65535 || ad_play_countInt < 0) {
            return true;
        }

        int ad_idInt = -1;
        try {
            ad_idInt = Integer.parseInt(ad_id);
        } catch (Exception e) {
        }

        //广告ID不能小于0
        if (ad_idInt < 0) {
            return true;
        }

        int ad_show_indexInt = -1;
        try {
            ad_show_indexInt = Integer.parseInt(ad_show_index);
        } catch (Exception e) {
        }
        //检查广告页号范围
        if (ad_show_indexInt > 30 || ad_show_indexInt < 0) {
            return true;
        }
        //套皮控制标志广告动画 ad_speed			要求填写
        if (ad_speed == null || (ad_speed != null && ad_speed.equals(""))) {
            return true;
        }

        int ad_speedInt = -1;
        try {
            ad_speedInt = Integer.parseInt(ad_speed);
        } catch (Exception e) {
        }

        if (ad_speedInt > 3 || ad_speedInt < 0) {
            return true;
        }
        //套皮控制标志广告停留时间 ad_stay_time		要求填写

        if (ad_stay_time == null || (ad_stay_time != null && ad_stay_time.equals(""))) {
            return true;
        }

        int ad_stay_timeInt = -1;
        try {
            ad_stay_timeInt = Integer.parseInt(ad_stay_time);
        } catch (Exception e) {
        }

        if (ad_stay_timeInt > 255 || ad_stay_timeInt < 0) {
            return true;
        }

        return false;
    }
}
