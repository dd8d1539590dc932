/*
 * Holds one transaction or payment record from a response and turns its raw fields into display
 * text for list rows: the amount in yuan, a month header, month and day, weekday and settlement
 * speed. The id and date getters first copy the subclass-specific source field into orderid or
 * date_time: pay_order_id and time for TransactionItemBean, lepos_order_id and create_time for
 * ApplicationPayRecordItemBean. Because of this, the date-based methods and compareTo all read
 * dates through getDate_time. Sorting a list of these beans orders them by date_time in the
 * reverse of DateUtils2.compareDates.
 */
package com.ixdevo.mach.android.openpos.bean;

import android.text.TextUtils;

import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.landipos.DateUtils2;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class BaseOrderBean extends BaseBean implements Comparable<BaseOrderBean>{

    /**
     * Filled by getOrderid from pay_order_id or lepos_order_id for the two known subclasses; any
     * other instance returns whatever was assigned here.
     */
    public String orderid;
    public String time; // 交易记录次的值为时间
    public String create_time; // 流水查询的值为时间
    /**
     * For the two known subclasses this is overwritten from time or create_time on each
     * getDate_time call.
     */
    public String date_time; // 手动设置的值，当作日期时间的参数

    public String pay_order_id;
    public String lepos_order_id;

    public String amount;// 交易金额 单位为分

    // 是否是T0，1为是
    public String t0_flag;

    // 是否参加了保障计划
    public String delay_insurance_flag;

    // 保障计划开启状态
    public String delay_insurance_state;

    // 投保单号
    public String delay_insurance_policy_num;

    // 是否是微信交易
    public String wx_flag;

    public int itemType;

    public String getDelay_insurance_flag() {
        return delay_insurance_flag;
    }

    public String getDelay_insurance_state() {
        return delay_insurance_state;
    }

    public String getDelay_insurance_policy_num() {
        return delay_insurance_policy_num;
    }

    public void setDelay_insurance_flag(String delay_insurance_flag) {
        this.delay_insurance_flag = delay_insurance_flag;
    }

    public void setDelay_insurance_state(String delay_insurance_state) {
        this.delay_insurance_state = delay_insurance_state;
    }

    public void setDelay_insurance_policy_num(String delay_insurance_policy_num) {
        this.delay_insurance_policy_num = delay_insurance_policy_num;
    }

    /**
     * Parses the raw fen string with Long.parseLong, so null, empty or decimal text throws
     * NumberFormatException; unlike getAmountStr it applies no default.
     */
    public long getAmoutInt() {
        return Long.parseLong(amount);
    }

    public String getAmountStr() {
        // A null or empty amount is replaced in the field itself by "0.00", which then formats as
        // "0.00".
        if (TextUtils.isEmpty(amount)) {
            amount = "0.00";
        }
        // Divides the fen value by 100 and formats it to two decimals, e.g. "12345" gives "123.45"
        // and "5" gives "0.05".
        return new DecimalFormat("0.00").format(new BigDecimal(amount).divide(new BigDecimal(100)).doubleValue());
    }

    public String getYYMM() {
        // Compares the first seven characters of the current date-time and of the record date, so
        // a record from the current month shows "本月" and any other record gets
        // PosCommonUtils.formatYearMonth text.
        String now_month = DateUtils2.getCurrentDateTime().substring(0, 7);
        String item_month = this.getDate_time().substring(0,7);
        if (now_month.equals(item_month))
            return "本月";
        else
            return PosCommonUtils.formatYearMonth(this.getDate_time());
    }

    public String getMMDD() {
        // Takes characters 5 to 9; for a date that starts yyyy-MM-dd this is the MM-dd part.
        return this.getDate_time().substring(5, 10);
    }

    public String getT0Txt() {
        // Only the exact string "1" selects the immediate-arrival label; null or any other value
        // shows the next-day label.
        return "1".equals(t0_flag) ? "立即到账" : "次日到账";
    }

    public String getT0_flag() {
        return t0_flag;
    }

    public String getOrderid() {
        // Runs on every call, so for these subclasses a value set directly on orderid is replaced
        // before it is returned.
        if (this instanceof TransactionItemBean)
            this.orderid = pay_order_id;
        else if (this instanceof ApplicationPayRecordItemBean)
            this.orderid = lepos_order_id;
        return orderid;
    }

    public String getDate_time() {
        // setDate_time has a lasting effect only on other subclasses, because these branches
        // replace date_time on each read.
        if (this instanceof TransactionItemBean)
            this.date_time = time;
        else if (this instanceof ApplicationPayRecordItemBean)
            this.date_time = create_time;

        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getWx_flag() {
        return wx_flag;
    }

    public void setWx_flag(String wx_flag) {
        this.wx_flag = wx_flag;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getWeek() {
        String dateString = getDate_time();
        // The null check protects the substring call, and a null date goes on to getWeekOfDate. If
        // the first ten characters equal DateUtils2.getCurrentDate(), the label is "今天"; otherwise
        // it is the weekday from PosCommonUtils.
        if (dateString != null && dateString.substring(0, 10).equalsIgnoreCase(DateUtils2.getCurrentDate())) {
            dateString = "今天";
        } else {
            dateString = PosCommonUtils.getWeekOfDate(dateString);
        }
        return dateString;
    }

    // 按日期时间倒序
    @Override
    public int compareTo(BaseOrderBean o) {
        // Negating compareDates reverses its order, so when compareDates ranks later dates higher,
        // a sort puts the newest records first.
        return -DateUtils2.compareDates(getDate_time(), o.getDate_time());
    }
}
