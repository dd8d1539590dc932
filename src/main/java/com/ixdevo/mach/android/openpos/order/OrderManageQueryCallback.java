/*
 * Handles the reply to a single-order lookup. It picks one transaction record, stores it on the
 * fragment's application object, and opens the order detail screen in a mode chosen by the query
 * type. An empty or missing record list ends silently without navigation, and so does any failure.
 */
package com.ixdevo.mach.android.openpos.order;

import com.ixdevo.mach.android.openpos.bean.TransactionItemBean;
import com.ixdevo.mach.android.openpos.bean.TransactionOrderBean;
import com.ixdevo.mach.android.util.TradeInfo;
import com.ixdevo.mach.android.util.network.JsonCallback;

import java.util.List;

class OrderManageQueryCallback extends JsonCallback<TransactionOrderBean> {
    final OrderManageFragment fragment;
    final String queryType;
    final boolean queryAllWay;

    OrderManageQueryCallback(OrderManageFragment fragment, String queryType, boolean queryAllWay) {
        this.fragment = fragment;
        this.queryType = queryType;
        this.queryAllWay = queryAllWay;
    }

    @Override
    public void onSuccess(TransactionOrderBean result) {
        if(result != null && result.getQuery_result() != null) {
            if(result.getQuery_result().size() == 0) {
                return;
            }

            TransactionItemBean order = new TransactionItemBean();
            List records = result.getQuery_result();
            int count = records.size();
            // With several records, the first one whose state equals TradeInfo.TYPE_THREE is
            // chosen, and OrderUtils.fillMissingFields receives all the records plus that choice.
            // If no record matches, the fresh empty bean made above is used. A record with a null
            // state throws here.
            if(count != 1) {
                for(int i = 0; i < count; ++i) {
                    if(((TransactionItemBean)records.get(i)).getState().equals(TradeInfo.TYPE_THREE)) {
                        order = (TransactionItemBean)records.get(i);
                        break;
                    }
                }

                OrderUtils.fillMissingFields(records, order);
            } else {
                order = (TransactionItemBean)records.get(0);
            }

            order.setWx_flag(this.queryType);
            this.fragment.app.setTransactionItem(order);
            // Types "1", "2" and "4" open detail mode 4, and "3" opens mode 7. Any other type
            // opens mode 6 when all channels were queried, or otherwise mode 1 with false as the
            // second argument.
            switch(this.queryType) {
                case "1":
                case "2":
                case "4":
                    this.fragment.activity.gotoOrderDetail(4);
                    break;
                case "3":
                    this.fragment.activity.gotoOrderDetail(7);
                    break;
                default:
                    if(this.queryAllWay) {
                        this.fragment.activity.gotoOrderDetail(6);
                        break;
                    }

                    this.fragment.activity.gotoOrderDetail(1, false);
                    break;
            }

        }
    }

    @Override
    public void onFailure(int code, String message) {
    }
}
