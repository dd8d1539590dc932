/*
 * Formats and filters bank card data for display. Some helpers cut card numbers down to a
 * last-four form or a six-plus-four masked form and build "name(suffix)" labels. Others turn
 * card_type codes into Chinese labels, filter lists of bound quick-pay cards by state "3" and Rpay
 * support, and choose a logo drawable from a bank code. Every method is static and keeps no state.
 * The list methods return a new ArrayList, empty rather than null, so callers can iterate over the
 * result without checking it.
 */
package com.ixdevo.mach.android.util;

import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBoundQpayBankCardBean.BoundQpayBankCardItem;

import java.util.ArrayList;

public class BankCardUtil {
    /**
     * Swaps the two halves of a four-character string, so "0825" becomes "2508". Null, empty or
     * any other length gives "".
     */
    public static String swapPairs(String str)
    {
        if (TextUtils.isEmpty(str) || str.length() != 4) return "";
        return str.substring(2, 4) + str.substring(0, 2);
    }

    /**
     * Returns the last four characters, so "6222001234" gives "1234". Anything shorter than five
     * characters, including exactly four, gives "****" instead.
     */
    public static String getLastFour(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber) || cardNumber.length() < 5) return "****";
        return cardNumber.substring(cardNumber.length() - 4);
    }

    /**
     * A null bank name becomes empty. Traced: (null, null) gives "" plus getLastFour(null), which
     * is "****", so the result is "(****)".
     */
    public static String formatBankName(String bankName, String cardNumber) {
        if (bankName == null) bankName = "";
        return bankName + "(" + getLastFour(cardNumber) + ")";
    }
    /**
     * Same pattern as formatBankName, but the suffix in parentheses is the label from
     * cardTypeName, so type "2" puts the credit card label inside the parentheses.
     */
    public static String formatBankNameWithType(String bankName, String cardType) {
        if (bankName == null) bankName = "";
        // card_type:1 储蓄卡 2 信用卡
        return bankName + "(" + cardTypeName(cardType) +")";
    }

    /**
     * 把 card_type 从字符转换成中文
     * @param cardType card_type
     * @return 中文的卡片类型
     *
     */
    public static String cardTypeName(String cardType){
        String type = null;
        // Null becomes "" because switching on a null String throws NullPointerException; "" then
        // reaches the default branch.
        if (cardType == null) cardType = "";
        switch (cardType) {
            case "1":
                type = "储蓄卡";
                break;
            case "2":
                type = "信用卡";
                break;
            case "3":
                type = "境外卡";
                break;
            case "4":
                type = "存折";
                break;
            // default sits just before case "0" with no break, so any unlisted code, such as "" or
            // "5", runs on into the "0" branch and gets the unknown label.
            default:
            case "0":
                type = "未知";
                break;
        }
        return type;
    }

    /**
     * Keeps the first six and last four characters around "****", so "6222021234567890" becomes
     * "622202****7890". With 6 to 9 characters the two parts overlap: "12345678" becomes
     * "123456****5678". Anything under six characters gives only "****".
     */
    public static String maskCardNumber(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber) || cardNumber.length() < 6) {
            return "****";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(cardNumber.substring(0, 6));
            sb.append("****");
            sb.append(cardNumber.substring(cardNumber.length() - 4));
            return sb.toString();
        }
    }

    /**
     * False for a null or empty list, true otherwise.
     */
    public static boolean hasItems(ArrayList<BoundQpayBankCardItem> items) {
        if (items == null || items.size() <= 0)
            return false;
        return true;
    }

    /**
     * Builds a new list of the items whose state is "3", in input order. These are the same item
     * objects, not copies. Using "3".equals means an item with a null state is simply left out,
     * and null or empty input gives an empty list.
     */
    public static ArrayList<BoundQpayBankCardItem> filterNormalCards(ArrayList<BoundQpayBankCardItem> items) {
        ArrayList<BoundQpayBankCardItem> result = new ArrayList<BoundQpayBankCardItem>();

        if (items != null && items.size() >= 1) {
            for (BoundQpayBankCardItem item : items) {
                if ("3".equals(item.getState())) {//3表示正常状态的卡
                    result.add(item);
                }
            }
        }

        return result;
    }

    /**
     * Like filterNormalCards, but an item must also report isSupportRpay; both conditions must
     * hold for it to be kept.
     */
    public static ArrayList<BoundQpayBankCardItem> filterRpayCards(ArrayList<BoundQpayBankCardItem> items) {
        ArrayList<BoundQpayBankCardItem> result = new ArrayList<BoundQpayBankCardItem>();

        if (items != null && items.size() >= 1) {
            for (BoundQpayBankCardItem item : items) {
                if (item.isSupportRpay() && "3".equals(item.getState())) {//3表示正常状态的卡
                    result.add(item);
                }
            }
        }

        return result;
    }

    /**
     * Shallow copy: a new list holding the same item references. A change to an item shows in both
     * lists, while adding or removing entries affects only one of them.
     */
    public static ArrayList<BoundQpayBankCardItem> copyCards(ArrayList<BoundQpayBankCardItem> items) {
        ArrayList<BoundQpayBankCardItem> result = new ArrayList<BoundQpayBankCardItem>();

        if (items != null && items.size() >= 1) {
            for (BoundQpayBankCardItem item : items) {
                result.add(item);
            }
        }

        return result;
    }

    /**
     *
     * @param bankCode 银行卡code
     * @param isBK  true - 表示彩色点的，false - 表示灰色点的
     * @return 返回银行的logo
     */
    public static int bankLogoResId(String bankCode, boolean isBK) {

        // Starts at 0, but every branch, default included, assigns a drawable id before the
        // return.
        int drawResId = 0;

        // The code is lowercased first, so "ICBC" and "icbc" reach the same case. A null bankCode
        // throws NullPointerException here, so callers must pass a non-null code.
        switch (bankCode.toLowerCase()) {
            // Each case returns the drawable named after the code when isBK is true and the one
            // with the "_hui" suffix otherwise. For example, ("ABC", false) is lowercased to "abc"
            // and returns R.drawable.abc_hui.
            case "beeb":
                drawResId = isBK ? R.drawable.beeb : R.drawable.beeb_hui;
                break;
            case "abc":
                drawResId = isBK ? R.drawable.abc : R.drawable.abc_hui;
                break;
            case "bea":
                drawResId = isBK ? R.drawable.bea : R.drawable.bea_hui;
                break;
            case "bob":
                drawResId = isBK ? R.drawable.bob : R.drawable.bob_hui;
                break;
            case "boc":
                drawResId = isBK ? R.drawable.boc : R.drawable.boc_hui;
                break;
            case "bos":
                drawResId = isBK ? R.drawable.bos : R.drawable.bos_hui;
                break;
            case "bsb":
                drawResId = isBK ? R.drawable.bsb : R.drawable.bsb_hui;
                break;
            case "ccb":
                drawResId = isBK ? R.drawable.ccb : R.drawable.ccb_hui;
                break;
            case "cdrcb":
                drawResId = isBK ? R.drawable.cdrcb : R.drawable.cdrcb_hui;
                break;
            case "ceb":
                drawResId = isBK ? R.drawable.ceb : R.drawable.ceb_hui;
                break;
            case "cgb":
                drawResId = isBK ? R.drawable.cgb : R.drawable.cgb_hui;
                break;
            case "cib":
                drawResId = isBK ? R.drawable.cib : R.drawable.cib_hui;
                break;
            case "citic":
                drawResId = isBK ? R.drawable.citic : R.drawable.citic_hui;
                break;
            case "cmb":
                drawResId = isBK ? R.drawable.cmb : R.drawable.cmb_hui;
                break;
            case "cmbc":
                drawResId = isBK ? R.drawable.cmbc : R.drawable.cmbc_hui;
                break;
            case "comm":
                drawResId = isBK ? R.drawable.comm : R.drawable.comm_hui;
                break;
            case "czcb":
                drawResId = isBK ? R.drawable.czcb : R.drawable.czcb_hui;
                break;
            case "dyccb":
                drawResId = isBK ? R.drawable.dyccb : R.drawable.dyccb_hui;
                break;
            case "fgnyx":
                drawResId = isBK ? R.drawable.fgnyx : R.drawable.fgnyx_hui;
                break;
            case "gyccb":
                drawResId = isBK ? R.drawable.gyccb : R.drawable.gyccb_hui;
                break;
            case "gzcb":
                drawResId = isBK ? R.drawable.gzcb : R.drawable.gzcb_hui;
                break;
            case "hxb":
                drawResId = isBK ? R.drawable.hxb : R.drawable.hxb_hui;
                break;
            case "hzb":
                drawResId = isBK ? R.drawable.hzb : R.drawable.hzb_hui;
                break;
            case "icbc":
                drawResId = isBK ? R.drawable.icbc : R.drawable.icbc_hui;
                break;
            case "jsbchina":
                drawResId = isBK ? R.drawable.jsbchina : R.drawable.jsbchina_hui;
                break;
            case "nbcb":
                drawResId = isBK ? R.drawable.nbcb : R.drawable.nbcb_hui;
                break;
            case "ncxs":
                drawResId = isBK ? R.drawable.ncxs : R.drawable.ncxs_hui;
                break;
            case "pingan":
                drawResId = isBK ? R.drawable.pingan : R.drawable.pingan_hui;
                break;
            case "psbc":
                drawResId = isBK ? R.drawable.psbc : R.drawable.psbc_hui;
                break;
            case "spdb":
                drawResId = isBK ? R.drawable.spdb : R.drawable.spdb_hui;
                break;
            case "uccb":
                drawResId = isBK ? R.drawable.uccb : R.drawable.uccb_hui;
                break;
            case "yccb":
                drawResId = isBK ? R.drawable.yccb : R.drawable.yccb_hui;
                break;
            // To add a bank, add a case whose lowercase code has both a colour drawable and a
            // "_hui" drawable; both resources must exist or the R references will not compile.
            case "hsbank":
                drawResId = isBK ? R.drawable.hsbank : R.drawable.hsbank_hui;
                break;
            case "cqcbank":
                drawResId = isBK ? R.drawable.cqcbank : R.drawable.cqcbank_hui;
                break;
            case "srbank":
                drawResId = isBK ? R.drawable.srbank : R.drawable.srbank_hui;
                break;
            case "grcbank":
                drawResId = isBK ? R.drawable.grcbank : R.drawable.grcbank_hui;
                break;
            case "cscb":
                drawResId = isBK ? R.drawable.cscb : R.drawable.cscb_hui;
                break;
            case "njcb":
                drawResId = isBK ? R.drawable.njcb : R.drawable.njcb_hui;
                break;
            case "srcb":
                drawResId = isBK ? R.drawable.srcb : R.drawable.srcb_hui;
                break;
            case "bankofdl":
                drawResId = isBK ? R.drawable.bankofdl : R.drawable.bankofdl_hui;
                break;
            case "gzccb":
                drawResId = isBK ? R.drawable.gzccb : R.drawable.gzccb_hui;
                break;
            case "ordosbank":
                drawResId = isBK ? R.drawable.ordosbank : R.drawable.ordosbank_hui;
                break;
            case "bankqh":
                drawResId = isBK ? R.drawable.bankqh : R.drawable.bankqh_hui;
                break;
            case "hnnxs":
                drawResId = isBK ? R.drawable.hnnxs : R.drawable.hnnxs_hui;
                break;
            case "hebbank":
                drawResId = isBK ? R.drawable.hebbank : R.drawable.hebbank_hui;
                break;
            case "hrbcb":
                drawResId = isBK ? R.drawable.hrbcb : R.drawable.hrbcb_hui;
                break;
            case "jybank":
                drawResId = isBK ? R.drawable.jybank : R.drawable.jybank_hui;
                break;
            case "wzcb":
                drawResId = isBK ? R.drawable.wzcb : R.drawable.wzcb_hui;
                break;
            case "ydnsh":
                drawResId = isBK ? R.drawable.ydnsh : R.drawable.ydnsh_hui;
                break;
            case "jjccb":
                drawResId = isBK ? R.drawable.jjccb : R.drawable.jjccb_hui;
                break;
            case "lzbank":
                drawResId = isBK ? R.drawable.lzbank : R.drawable.lzbank_hui;
                break;
            case "whccb":
                drawResId = isBK ? R.drawable.whccb : R.drawable.whccb_hui;
                break;
            case "cqrcb":
                drawResId = isBK ? R.drawable.cqrcb : R.drawable.cqrcb_hui;
                break;
            case "zjtlcb":
                drawResId = isBK ? R.drawable.zjtlcb : R.drawable.zjtlcb_hui;
                break;
            case "jhccb":
                drawResId = isBK ? R.drawable.jhccb : R.drawable.jhccb_hui;
                break;
            case "wjrcb":
                drawResId = isBK ? R.drawable.wjrcb : R.drawable.wjrcb_hui;
                break;
            case "csrcbank":
                drawResId = isBK ? R.drawable.csrcbank : R.drawable.csrcbank_hui;
                break;
            case "qlbchina":
                drawResId = isBK ? R.drawable.qlbchina : R.drawable.qlbchina_hui;
                break;
            case "ljbank":
                drawResId = isBK ? R.drawable.ljbank : R.drawable.ljbank_hui;
                break;
            case "mintaibank":
                drawResId = isBK ? R.drawable.mintaibank : R.drawable.mintaibank_hui;
                break;
            case "wffccb":
                drawResId = isBK ? R.drawable.wffccb : R.drawable.wffccb_hui;
                break;
            case "wrcb":
                drawResId = isBK ? R.drawable.wrcb : R.drawable.wrcb_hui;
                break;
            case "tzbank":
                drawResId = isBK ? R.drawable.tzbank : R.drawable.tzbank_hui;
                break;
            case "nccbank":
                drawResId = isBK ? R.drawable.nccbank : R.drawable.nccbank_hui;
                break;
            case "chengdebank":
                drawResId = isBK ? R.drawable.chengdebank : R.drawable.chengdebank_hui;
                break;
            case "sdebank":
                drawResId = isBK ? R.drawable.sdebank : R.drawable.sdebank_hui;
                break;
            // Codes not listed get the generic bank icon whatever isBK is, so ("xyz", true)
            // returns icon_finance_bank_default.
            default:
                drawResId = R.drawable.icon_finance_bank_default;
                break;
        }

        return drawResId;
    }
}
