/*
 * Shared helpers for the order screens. They decide whether a trade can be cancelled, pick the
 * receipt and button strings from TradeInfo, MachInfo and Device state, fill gaps in transaction
 * beans, filter and group order lists, and open the detail or pay-success screens. Most getters
 * catch every exception, log it, and fall back to an empty string or false. Several also write
 * back into TradeInfo: the AID, ATC and TC getters cache item values there, and getTransType
 * stores its label as the trans amount, so the order of calls changes later results.
 */
package com.ixdevo.mach.android.openpos.order;

import android.content.Intent;
import android.text.TextUtils;

import com.ixdevo.mach.android.util.BankCardUtil;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.ApplicationPayRecordItemBean;
import com.ixdevo.mach.android.openpos.bean.BaseOrderBean;
import com.ixdevo.mach.android.openpos.bean.ResignOrderBean;
import com.ixdevo.mach.android.openpos.bean.TransactionItemBean;
import com.ixdevo.mach.android.openpos.pay.PaySuccActivity;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.MachInfo;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.TradeInfo;
import com.ixdevo.mach.android.widget.OrderItemLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * OrderUtils - 订单共享工具方法类
 */
public class OrderUtils {

    private static final String TAG = "OrderUtils";

    /**
     * 判断订单是否可以撤销
     */
    public static boolean canCancelOrder(TradeInfo tradeInfo, MachInfo machInfo) {
        // True only when all four checks pass: pay mode is not TYPE_THREE, login code is not "2",
        // card brand is not FLAG_ZERO, and channel type is exactly "0". A null card brand,
        // tradeInfo or machInfo throws inside the try, which makes the result false.
        boolean flag = false;
        try {
            if (!TradeInfo.TYPE_THREE.equals(tradeInfo.getPayMode()) &&
                    !"2".equals(machInfo.getLoginCode()) &&
                    !tradeInfo.getCardBrand().equals(TradeInfo.FLAG_ZERO) &&
                    "0".equals(tradeInfo.getChannelType())) {
                AppLog.logDebug(TAG, "isCanCancelOrder 可撤销");
                flag = true;
            } else {
                AppLog.logDebug(TAG, "isCanCancelOrder 不可撤销");
            }
        } catch (Exception e) {
            AppLog.logDebug(TAG, "Exception isCanCancelOrder " + e);
        }
        return flag;
    }

    /**
     * 获取商户名称文本
     */
    public static String getMerchantName(TradeInfo tradeInfo, MachInfo machInfo) {
        // Returns the trade's settle time once the payment has succeeded, and the machine token
        // otherwise. A null tradeInfo, or a null machInfo on an unpaid trade, is logged and gives
        // the empty string.
        String res = "";
        try {
            if (tradeInfo.isPaySuccess()) {
                res = tradeInfo.getSettleTime();
            } else {
                res = machInfo.getToken();
            }
        } catch (Exception e) {
            AppLog.logDebug(TAG, "Exception getMerchantName " + e);
        }
        return res;
    }

    /**
     * 获取商户ID文本
     */
    public static String getMerchantID(TradeInfo tradeInfo) {
        // Returns the settle date when the payment succeeded and the settle flag otherwise. A null
        // tradeInfo gives the empty string.
        String res = "";
        try {
            if (tradeInfo.isPaySuccess()) {
                res = tradeInfo.getSettleDate();
            } else {
                res = tradeInfo.getSettleFlag();
            }
        } catch (Exception e) {
            AppLog.logDebug(TAG, "Exception getMerchantID " + e);
        }
        return res;
    }

    /**
     * 获取 AID 值
     */
    public static String getAID(TradeInfo tradeInfo, TransactionItemBean item, int flag, boolean isCache) {
        // With flag 1, a value already cached in the receipt number wins. Otherwise the item's AID
        // tag is copied into it, so later calls, and getTransType's (I)/(S) choice, see it. Flags
        // 2 and 3 read only the cache, and only when isCache is true. Any other flag, or no value
        // anywhere, returns the empty string.
        String res = "";
        try {
            switch (flag) {
                case 1:
                    if (!TextUtils.isEmpty(tradeInfo.getReceiptNo())) {
                        res = tradeInfo.getReceiptNo();
                    } else if (item != null && !TextUtils.isEmpty(item.getIc_tag_aid())) {
                        tradeInfo.setReceiptNo(item.getIc_tag_aid());
                        res = item.getIc_tag_aid();
                    }
                    break;
                case 2:
                case 3:
                    if (isCache) {
                        res = tradeInfo.getReceiptNo();
                    }
                    break;
            }
        } catch (Exception e) {
            AppLog.logDebug(TAG, "Exception getAID " + e);
        }
        return res;
    }

    /**
     * 获取 ATC 值
     */
    public static String getATC(TradeInfo tradeInfo, TransactionItemBean item, int flag, boolean isCache) {
        // Uses the same scheme as getAID, with the reference number as the cache for the item's
        // ATC tag.
        String res = "";
        try {
            switch (flag) {
                case 1:
                    if (!TextUtils.isEmpty(tradeInfo.getReferenceNo())) {
                        res = tradeInfo.getReferenceNo();
                    } else if (item != null && !TextUtils.isEmpty(item.getIc_tag_atc())) {
                        tradeInfo.setReferenceNo(item.getIc_tag_atc());
                        res = item.getIc_tag_atc();
                    }
                    break;
                case 2:
                case 3:
                    if (isCache) {
                        res = tradeInfo.getReferenceNo();
                    }
                    break;
            }
        } catch (Exception e) {
            AppLog.logDebug(TAG, "Exception getATC " + e);
        }
        return res;
    }

    /**
     * 获取 TC 值
     */
    public static String getTC(TradeInfo tradeInfo, TransactionItemBean item, int flag, boolean isCache) {
        // Uses the same scheme as getAID, caching the item's TC tag in the auth code.
        String res = "";
        try {
            switch (flag) {
                case 1:
                    if (!TextUtils.isEmpty(tradeInfo.getAuthCode())) {
                        res = tradeInfo.getAuthCode();
                    } else if (item != null && !TextUtils.isEmpty(item.getIc_tag_tc())) {
                        tradeInfo.setAuthCode(item.getIc_tag_tc());
                        res = item.getIc_tag_tc();
                    }
                    break;
                case 2:
                case 3:
                    if (isCache) {
                        res = tradeInfo.getAuthCode();
                    }
                    break;
            }
        } catch (Exception e) {
            AppLog.logDebug(TAG, "Exception getTC" + e);
        }
        return res;
    }

    /**
     * 获取交易类型显示文本
     * @param device Device 实例，用于获取商品名称
     */
    public static String getTransType(TradeInfo tradeInfo, Device device, int flag) {
        String auth = "";
        try {
            // device is only used when USAGE_TYPE is USAGE_TYPE_APPLICATION_TRANSACTION under flags 2,
            // 4 and 5, so it may be null in other cases. Flag 6 and unknown flags give the empty string.
            switch (flag) {
                case 1:
                case 8:
                    auth = tradeInfo.getPayLabel();
                    break;
                case 2:
                    if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION) {
                        String type = device.getGoodsName();
                        // The suffix depends on whether a receipt number is set, which getAID with
                        // flag 1 may have filled in. Example: goods name G with a receipt number
                        // gives G(I), and without one G(S). The label is also stored as the
                        // trade's trans amount, replacing what was there.
                        if (!TextUtils.isEmpty(tradeInfo.getReceiptNo())) {
                            tradeInfo.setTransAmount(type + "(I)");
                            auth = tradeInfo.getTransAmount();
                        } else {
                            tradeInfo.setTransAmount(type + "(S)");
                            auth = tradeInfo.getTransAmount();
                        }
                    } else {
                        auth = tradeInfo.getPayLabel();
                    }
                    break;
                case 3:
                    // Unlike flag 2, this builds the label from the pay label and writes nothing
                    // back to tradeInfo.
                    if (!TextUtils.isEmpty(tradeInfo.getReceiptNo())) {
                        auth = tradeInfo.getPayLabel() + "(I)";
                    } else {
                        auth = tradeInfo.getPayLabel() + "(S)";
                    }
                    break;
                case 4:
                case 5:
                    if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION) {
                        tradeInfo.setTransAmount(device.getGoodsName());
                        auth = tradeInfo.getTransAmount();
                    } else {
                        auth = tradeInfo.getPayLabel();
                    }
                    break;
                case 7:
                    auth = "实名支付";
                    break;
            }
        } catch (Exception e) {
            AppLog.logDebug(TAG, "Exception getTransType " + e);
        }
        return auth;
    }

    /**
     * 设置商品描述信息
     * @param orderItemLayout 要设置的 OrderItemLayout
     * @param resignOrderBean 订单 Bean
     */
    public static void setGoodsDesc(OrderItemLayout orderItemLayout, ApplicationPayRecordItemBean resignOrderBean) {
        try {
            // The product id selects the label for row 1 of the layout, and ids not listed set
            // nothing. A null id throws; the exception is logged and the layout is left untouched.
            String applicationID = resignOrderBean.getProduct_id();
            if (applicationID.equals("16") ||
                    applicationID.equals("17")) {
                orderItemLayout.setContent(1, "充值手机号:", resignOrderBean.getProduct_desc());
            } else if (applicationID.equals("20")) {
                orderItemLayout.setContent(1, "充值账号:", resignOrderBean.getProduct_desc());
            } else if (applicationID.equals("19")) {
                orderItemLayout.setContent(1, "财付通账号:", resignOrderBean.getProduct_desc());
            } else if (applicationID.equals("18")) {
                String cardNo = "";
                try {
                    // Only the part before the first underscore is used. It is cut to its last
                    // four characters, or kept whole if it has four or fewer, and then prefixed
                    // with masked groups. Example: args 12345678_x give **** **** **** 5678 before
                    // maskCardNumber runs.
                    cardNo = resignOrderBean.getProduct_args().split("\\_")[0];
                    if (cardNo.length() > 4) {
                        cardNo = cardNo.substring(cardNo.length() - 4, cardNo.length());
                    }
                    cardNo = "**** **** **** " + cardNo;
                } catch (Exception e) {
                }

                // cardNo is still empty only when the parsing above threw, for example on null
                // args. In that case the raw args value is shown instead.
                if (!cardNo.equals("")) {
                    cardNo = BankCardUtil.maskCardNumber(cardNo);
                } else {
                    cardNo = resignOrderBean.getProduct_args();
                }
                orderItemLayout.setContent(1, "还款银行卡号:", cardNo);
            } else if (applicationID.equals("14") ||
                    applicationID.equals("13")) {
                orderItemLayout.setContent(1, "支付宝账号:", resignOrderBean.getProduct_desc());
            } else if (applicationID.equals("21")) {
                String cardNo = "";
                try {
                    // Uses the same parsing and fallback as the branch for id 18, with a different
                    // label.
                    cardNo = resignOrderBean.getProduct_args().split("\\_")[0];
                    if (cardNo.length() > 4) {
                        cardNo = cardNo.substring(cardNo.length() - 4, cardNo.length());
                    }
                    cardNo = "**** **** **** " + cardNo;
                } catch (Exception e) {
                }

                if (!cardNo.equals("")) {
                    cardNo = BankCardUtil.maskCardNumber(cardNo);
                } else {
                    cardNo = resignOrderBean.getProduct_args();
                }
                orderItemLayout.setContent(1, "转账银行卡号:", cardNo);
            }
        } catch (Exception ex) {
            AppLog.logDebug(TAG, "Exception setGoodsDesc " + ex);
        }
    }

    /**
     * 获取"继续交易"按钮文本
     */
    public static String getMoreTxtForTrade(Device application) {
        String morestr = "";
        try {
            // The default label is set before the ID check, so a null store ID (caught below)
            // still yields 继续充值. Usage types other than USAGE_TYPE_APPLICATION_TRANSACTION and
            // USAGE_TYPE_INCOME give the empty string.
            if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION) {
                String storeApplicationID = application.getStoreApplicationID();
                morestr = "继续充值";
                // The store ID is compared ignoring case. The values 21 and 18 override the
                // default label, and any other value keeps it.
                if (storeApplicationID.equalsIgnoreCase("21")) {
                    morestr = "继续转账";
                } else if (storeApplicationID.equalsIgnoreCase("18")) {
                    morestr = "继续还款";
                }
            } else if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_INCOME) {
                morestr = "继续收款";
            }
        } catch (Exception ex) {
            AppLog.logDebug(TAG, "Exception getMoreTxtForTrade " + ex);
        }
        return morestr;
    }

    /**
     * 补充空值方法：通过反射，用 tranListAll 中第一个非空值补齐 baseClass 中为空的字段
     *
     * @param tranListAll 交易信息集合
     * @param baseClass 结算信息
     */
    public static void fillMissingFields(List<TransactionItemBean> tranListAll, TransactionItemBean baseClass) {
        // Only fields declared directly on TransactionItemBean are visited, not inherited ones.
        // Accessor names are built by upper-casing the first letter, so field ic_tag_aid maps to
        // getIc_tag_aid and setIc_tag_aid(String).
        Field[] fields = TransactionItemBean.class.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            try {
                String tempName = fields[i].getName();
                String mfg = tempName.substring(0, 1).toUpperCase();
                String gName = "get" + mfg + tempName.substring(1);
                // A field with no matching String setter or getter, or whose getter returns a
                // non-String, throws here or at the cast below. The per-field catch prints the
                // exception and moves on to the next field.
                Method setNumber = TransactionItemBean.class.getMethod("set" + mfg + tempName.substring(1), String.class);
                Method getNumber = TransactionItemBean.class.getMethod(gName);
                String basestr = (String) getNumber.invoke(baseClass);
                // Only null or empty values on baseClass are replaced, using the first non-empty
                // value in list order. An empty list changes nothing. baseClass is modified in
                // place.
                if (basestr == null || basestr.equals("")) {
                    for (int j = 0; j < tranListAll.size(); j++) {
                        String str = (String) getNumber.invoke(tranListAll.get(j));
                        if (str != null && !str.equals("")) {
                            setNumber.invoke(baseClass, str);
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 根据支付方式过滤 ResignOrderBean / TransactionItemBean 列表
     */
    public static ArrayList<Object> filterByPayType(ArrayList<Object> orderList, String payType) {
        // Keeps ResignOrderBean items whose fpaytype equals payType and TransactionItemBean items
        // whose wx_flag equals it, in their original order. Objects of any other type, and null
        // entries, fail both instanceof checks and are dropped. payType must not be null, since
        // equals is called on it.
        ArrayList<Object> newDatas = new ArrayList<>();
        for (Object aOrderList : orderList) {
            if (aOrderList instanceof ResignOrderBean) {
                String fPayType = ((ResignOrderBean) aOrderList).fpaytype;
                if (payType.equals(fPayType)) {
                    newDatas.add(aOrderList);
                }
            } else if (aOrderList instanceof TransactionItemBean) {
                String fPayType = ((TransactionItemBean) aOrderList).getWx_flag();
                if (payType.equals(fPayType)) {
                    newDatas.add(aOrderList);
                }
            }
        }
        return newDatas;
    }

    /**
     * 向订单列表中添加月份分隔线
     */
    public static List<BaseOrderBean> addMonthHeaders(List<BaseOrderBean> onMemoryData) {
        // A header bean with item type 1 is inserted each time the 7-character date prefix differs
        // from the previous item's. The input must therefore be grouped by that prefix; otherwise
        // a prefix that reappears later gets a second header. Example: prefixes A, A, B give
        // header A, item, item, header B, item.
        List<BaseOrderBean> resultList = new ArrayList<>();
        String lastDateTimeTag = "";
        if (onMemoryData == null || onMemoryData.size() == 0) {
            return resultList;
        } else {
            for (int i = 0; i < onMemoryData.size(); i++) {
                BaseOrderBean orderBean = onMemoryData.get(i);
                // 设置月份分隔时，只读取前7位
                String date_time = orderBean.getDate_time().substring(0, 7);
                if (!lastDateTimeTag.equalsIgnoreCase(date_time)) {
                    AppLog.logDebug(TAG, "创建月线 " + date_time);
                    BaseOrderBean monthItem = new BaseOrderBean();
                    monthItem.setItemType(1);
                    monthItem.setDate_time(date_time);
                    resultList.add(monthItem);
                    lastDateTimeTag = date_time;
                }
                resultList.add(orderBean);
            }
            return resultList;
        }
    }

    /**
     * 过滤订单列表
     * <p>
     * 订单列表：onMemoryData;
     * 账户类型：account;
     * 交易类型 ：t
     * 延迟支付险聚合状态 ：afterSaleOrderStatus
     */
    public static List<BaseOrderBean> filterOrders(List<BaseOrderBean> onMemoryData, ArrayList<String> account, ArrayList<String> t , ArrayList<String> afterSaleOrderStatus) {
        AppLog.logDebug(TAG, "filter >>> >>> >>>" + account + "|" + t + "|" + afterSaleOrderStatus);
        List<BaseOrderBean> tempData = new ArrayList<>();
        if (onMemoryData == null || onMemoryData.size() == 0) {
            return tempData;
        }
        boolean res1, res2, res3;
        // 是否跳过账户类型筛选
        res1 = account == null || account.size() == 0;
        // 是否跳过交易类型筛选( 只有恰好选择一种类型时才进行筛选 )
        res2 = t == null || t.size() != 1;
        // 是否跳过保险状态筛选
        res3 = afterSaleOrderStatus == null || afterSaleOrderStatus.size() == 0;
        try {
            for (BaseOrderBean orderBean : onMemoryData) {
                // An order is kept only if it matches every active filter, and within one filter
                // any listed value is enough. Example: account [1], t with two entries (so that
                // filter is skipped), and an empty status list keep exactly the orders whose
                // wx_flag is 1.
                boolean inc1 = false, inc2 = false, inc3 = false;
                if (!res1) {
                    for (String accountType : account) {
                        if (accountType.equals(orderBean.getWx_flag())) {
                            inc1 = true;
                            break;
                        }
                    }
                }
                if (!res2) {
                    for (String tType : t) {
                        if (tType.equals(orderBean.getT0_flag())) {
                            inc2 = true;
                            break;
                        }
                    }
                }
                if (!res3) {
                    for (String status : afterSaleOrderStatus) {
                        if (status.equals(orderBean.getDelay_insurance_state())) {
                            inc3 = true;
                            break;
                        }
                    }
                }
                if ((!res1 && !inc1) || (!res2 && !inc2) || (!res3 && !inc3)) {
                    continue;
                }
                tempData.add(orderBean);
            }
        } catch (Exception ex) {
            // An exception in the middle of the loop ends filtering, and only the orders accepted
            // so far are returned.
            ex.printStackTrace();
        }
        return tempData;
    }

    // ===== 跳转方法 =====

    /**
     * 跳转到订单详情页面
     */
    public static void startOrderDetail(android.app.Activity activity, int orderMode) {
        // setFlags replaces any existing flags, so CLEAR_TOP is the only one set. If an
        // OrderDetailActivity is already in the task, the activities above it are closed. The fade
        // transition is applied right after startActivity, which is when overridePendingTransition
        // takes effect.
        Intent intent = new Intent();
        intent.putExtra("ORDER_MODE", orderMode);
        intent.setClass(activity, OrderDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 跳转到订单详情页面（带需要重签标记）
     */
    public static void startOrderDetailWithResign(android.app.Activity activity, int orderMode, boolean needResign) {
        // Works like startOrderDetail, and also adds a boolean under the key need_resign.
        Intent intent = new Intent();
        intent.putExtra("ORDER_MODE", orderMode);
        intent.putExtra("need_resign", needResign);
        intent.setClass(activity, OrderDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 跳转到支付成功页面
     */
    public static void startPaySuccess(android.app.Activity activity, int orderMode) {
        // Uses the same launch pattern and transition, aimed at PaySuccActivity.
        Intent intent = new Intent();
        intent.putExtra("ORDER_MODE", orderMode);
        intent.setClass(activity, PaySuccActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
