/*
 * Maps an order status code from 0 to 4 to its Chinese display text: deduction failed, deduction
 * succeeded, deduction cancelled, partly or fully returned, and order exception.
 */
package com.ixdevo.mach.android.util;

public class OrderStatusMessages {

    public static String getStatusText(int orderStatus) {
        String orderStatusText = "";
        // Codes outside 0 to 4 match no case and return the empty string.
        switch (orderStatus) {
            case 0:
                orderStatusText = "订单扣款失败";
                break;
            case 1:
                orderStatusText = "订单扣款成功";
                break;
            case 2:
                orderStatusText = "取消扣款";
                break;
            case 3:
                orderStatusText = "部分或者全部退货";
                break;
            case 4:
                orderStatusText = "订单异常";
                break;
        }
        return orderStatusText;
    }
}
