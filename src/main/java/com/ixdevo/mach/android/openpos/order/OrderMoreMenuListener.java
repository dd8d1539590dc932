/*
 * Acts on the item picked from the order detail's bottom more-menu, matching the item's text. The
 * choices print the receipt, switch to the scannable receipt view, send the receipt, or open the
 * card search web page. Any other text opens a follow-up screen chosen from the static usage-type
 * fields in MyActivity.
 */
package com.ixdevo.mach.android.openpos.order;

import android.view.View;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.application.ApplicationCenterActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.income.IncomeSendTicketActivity;
import com.ixdevo.mach.android.openpos.mach.quickenloans.QuickenLoansApplicationActivity;
import com.ixdevo.mach.android.util.network.WebUrls;
import com.ixdevo.mach.android.widget.chooseDialog.CustomListBottomiOSDialog;

class OrderMoreMenuListener implements CustomListBottomiOSDialog.Listener {


    final OrderDetailActivity orderDetailActivity;

    OrderMoreMenuListener(OrderDetailActivity orderDetailActivity) {
        this.orderDetailActivity = orderDetailActivity;
    }

    @Override
    public boolean onItemSelected(View convertView, int position, String array) {
        switch (array) {
            case "打印凭证":
                orderDetailActivity.doPrint();
                break;
            case "扫码看凭证":
                orderDetailActivity.switchView(true);
                break;
            case "发送凭证":
                orderDetailActivity.startActivity(IncomeSendTicketActivity.class);
                break;
            case "添加常用卡":
                orderDetailActivity.goToWeb(WebUrls.searchCardUrl);
                break;
            case "位置信息":
                // The location item is matched explicitly so that it does nothing instead of
                // falling into default.
                break;
            default:
                // Payment type 11 is consumed by setting it to 99 before the loans application
                // screen opens. The usage-type check below still runs afterwards, so a second
                // screen is started as well.
                if (MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE == 11) {
                    MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE = 99;
                    orderDetailActivity.startActivity(QuickenLoansApplicationActivity.class);
                }

                if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION) {
                    orderDetailActivity.startActivity(ApplicationCenterActivity.class);
                } else {
                    orderDetailActivity.startActivity(IncomeInputActivity.class);
                }
                break;
        }
        // Every selection, like onCancel, returns true.
        return true;
    }

    @Override
    public boolean onCancel(String array) {
        return true;
    }
}
