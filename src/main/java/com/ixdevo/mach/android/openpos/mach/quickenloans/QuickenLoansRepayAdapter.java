/*
 * Renders each repayment bill as a list row using the view-holder pattern. A new row is inflated
 * and its three text views are looked up once, and recycled rows reuse the holder stored as the
 * view's tag.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.QuickLoanRepayBean;
import com.ixdevo.mach.android.openpos.mach.finance.FinanceBaseListAdapter;

/**
 * Bills still to repay: date, amount and state, one row each in reply order.
 */
public class QuickenLoansRepayAdapter extends FinanceBaseListAdapter<QuickLoanRepayBean> {

    static class ViewHolder {
        TextView date;
        TextView amount;
        TextView state;
    }

    public QuickenLoansRepayAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle. Inflating with attachToRoot false
        // lets the list attach the row itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_quickloan_repay, parent, false);
            holder = new ViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.tv_repay_date);
            holder.amount = (TextView) convertView.findViewById(R.id.tv_repay_amount);
            holder.state = (TextView) convertView.findViewById(R.id.tv_repay_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // items and inflater come from FinanceBaseListAdapter, and position must be within items.
        // The bean's strings are shown exactly as given, with no formatting.
        QuickLoanRepayBean bean = items.get(position);
        holder.date.setText(bean.repayDate);
        holder.amount.setText(bean.amount);
        holder.state.setText(bean.repayState);
        return convertView;
    }
}
