/*
 * Handles the reply to an order-id request made from AmountInputActivity and routes the flow by
 * the activity's payment type. A successful reply stores the pay order id in the shared
 * transaction data and the application extras. It then moves on to a QR order request, a card
 * reader connection check or quick payment. A rejected reply goes to the activity's error
 * handling, and a network failure shows a toast.
 */
package com.ixdevo.mach.android.openpos.pay;

import com.ixdevo.mach.android.openpos.bean.pay.GetOrderIdBean;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

class AmountInputOrderIdCallback extends JsonCallback<GetOrderIdBean> {
        final AmountInputActivity activity;
        /**
         * Order type handed on to requestOrderByType for scan-code payment; the other payment
         * branches don't read it.
         */
        final int orderType;

        AmountInputOrderIdCallback(AmountInputActivity activity, int orderType) {
            this.activity = activity;
            this.orderType = orderType;
        }

        @Override
        public void onSuccess(GetOrderIdBean respBean) {
            if (respBean.isSucceed()) {
                // The same pay order id is written three ways: as merchant order number, as the
                // match_order_id extra and as the order id below.
                activity.myApplication.getTransactionData().setMerchantOrderNo(respBean.getPay_order_id());
                activity.myApplication.getExtras().put("match_order_id", respBean.getPay_order_id());
                // The WeChat code request, the scan screen and the card payment read the order id.
                activity.myApplication.getTransactionData().setOrderId(respBean.getPay_order_id());
                switch (activity.paymentType) {
                    case SCAN_CODE_PAY:
                        activity.requestOrderByType(orderType);
                        break;
                    case SWIP_CARD_PAY:
                        activity.checkPosConnection();
                        break;
                    case QUICK_PAYMENT:
                        QuickPayNavigator.startQuickPayment(activity._this, activity.device);
                        break;
                    // Any other payment type stores the id but starts no next step.
                    default:
                        break;
                }
            } else {
                activity.handleOrderError(respBean);
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            PromptUtil.showPlainToast(activity._this, "网络异常");
        }
    }
