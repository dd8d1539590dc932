/*
 * Handles the order detail query started by OrderCenterFragment.queryTransactionRecord. From a
 * successful result it picks one TransactionItemBean to represent the order and stamps it with the
 * tapped row's wx flag. It stores that item on the application object and opens a detail screen
 * whose mode depends on the flag and on whether the row came from the application center. Server
 * errors and request failures are shown as toasts.
 */
package com.ixdevo.mach.android.openpos.order;

import com.ixdevo.mach.android.openpos.bean.TransactionItemBean;
import com.ixdevo.mach.android.openpos.bean.TransactionOrderBean;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.TradeInfo;
import com.ixdevo.mach.android.util.network.JsonCallback;

import java.util.List;

/**
 * 交易详情查询回调
 **/
class TransactionDetailCallback extends JsonCallback<TransactionOrderBean> {

    final OrderCenterFragment orderCenterFragment;
    /**
     * A null flag makes the switch below throw, which the catch only prints, so no screen opens.
     */
    final String wxFlag;
    /**
     * True for application-center rows; only consulted when wxFlag matches none of the listed
     * values.
     */
    final boolean fromScan;

    TransactionDetailCallback(OrderCenterFragment orderCenterFragment, String wxFlag, boolean fromScan) {
        this.orderCenterFragment = orderCenterFragment;
        this.wxFlag = wxFlag;
        this.fromScan = fromScan;
    }

    @Override
    public void onSuccess(TransactionOrderBean result) {
        if (result != null) {
            if (!result.isSucceed()) {
                PromptUtil.showPlainToast(orderCenterFragment.getActivity(), result.getError_msg());
            } else {
                try {
                    List<TransactionItemBean> list = result.getQuery_result();
                    if (list != null && list.size() != 0) {
                        // Fallback used when several records exist but none is in state
                        // TradeInfo.TYPE_THREE.
                        TransactionItemBean item = new TransactionItemBean();
                        int size = list.size();

                        // A single record is used as is. With several, the first record in state
                        // TradeInfo.TYPE_THREE is chosen and then passed with the whole list to
                        // OrderUtils.fillMissingFields.
                        if (size == 1) {
                            item = list.get(0);
                        } else {
                            for (int i = 0; i < size; i++) {
                                if (list.get(i).getState().equals(TradeInfo.TYPE_THREE)) {
                                    item = list.get(i);
                                    break;
                                }
                            }

                            OrderUtils.fillMissingFields(list, item);

                            // size is always above 1 in this branch, so the delay insurance flag
                            // and state always come from the first record, even when another
                            // record was chosen.
                            if (size > 1) {
                                item.setDelay_insurance_flag(list.get(0).getDelay_insurance_flag());
                                item.setDelay_insurance_state(list.get(0).getDelay_insurance_state());
                            }
                        }

                        item.setWx_flag(wxFlag);
                        // The chosen item is stored on the application object before the detail
                        // screen is started.
                        orderCenterFragment.app.setTransactionItem(item);

                        // For example, "3" opens mode 7 and "5" opens mode 8, while "1", "2", "4",
                        // "6", "7" or "8" open mode 4. An unlisted flag opens mode 6 for
                        // application-center rows, or mode 1 with resign false for card rows.
                        switch (wxFlag) {
                            case "3":
                                OrderUtils.startOrderDetail(orderCenterFragment.getActivity(), 7);
                                break;
                            case "5":
                                OrderUtils.startOrderDetail(orderCenterFragment.getActivity(), 8);
                                break;
                            case "1":
                            case "2":
                            case  "4":
                            case "7":
                            case "6":
                            case "8":
                                OrderUtils.startOrderDetail(orderCenterFragment.getActivity(), 4);
                                break;
                           default:
                               if (fromScan) {
                                   OrderUtils.startOrderDetail(orderCenterFragment.getActivity(), 6);
                               } else {
                                    OrderUtils.startOrderDetailWithResign(orderCenterFragment.getActivity(), 1, false);
                               }
                        }

                    }
                } catch (Exception e) {
                    // Any exception, such as a record with a null state, is only printed and no
                    // screen opens.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFailure(int code, String error) {
        PromptUtil.showPlainToast(orderCenterFragment.getActivity(), error);
    }
}
