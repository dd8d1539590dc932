/*
 * Feeds a list view with one title row followed by one row per loan record. Every position is
 * shifted by one: position 0 is the title and position n shows records[n-1]. setRecords replaces
 * the backing list and appendRecords extends it, and both then notify the view.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.FinanceLoanRecordBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.listview.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 借款记录
 */
public class LoanRecordAdapter extends BaseAdapter implements
        PinnedSectionListView.PinnedItemProvider {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Starts empty rather than null so appendRecords works before any setRecords call.
     */
    private List<FinanceLoanRecordBean> records = new ArrayList<FinanceLoanRecordBean>();

    public LoanRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setRecords(List<FinanceLoanRecordBean> loans) {
        // The given list itself becomes the backing list, so later appends add into the caller's
        // list.
        records = loans;
        notifyDataSetChanged();
    }

    public void appendRecords(List<FinanceLoanRecordBean> list) {
        records.addAll(list);
        notifyDataSetChanged();
    }

    public static class LoanRecordViewHolder {
        public TextView nameText;
        public TextView amountText;
        public TextView dateText;
        public TextView stateText;
    }

    @Override
    public int getCount() {
        // The title row is counted even with no records, so an empty list still shows the header.
        // Example: 3 records give a count of 4.
        return PosCommonUtils.isListEmpty(records) ? 1 : records.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the title row; position 2 maps to records[1].
        return  (PosCommonUtils.isListEmpty(records) || position <= 0 ? null : records
                .get(position -1));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the title and type 1 a record; with two declared types the list hands only
        // record views back to record positions, so the tag read below is always a holder.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // No row type is pinned, so the pinned-section list shows no sticky header.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 如果是第一个：显示标题布局
        int itemViewType = getItemViewType(position);
        if(itemViewType == 0) {
            // The title row is inflated anew on every call, ignoring convertView.
            convertView = inflater.inflate(R.layout.adapter_invest_record_title, null);
        }
        else {
            LoanRecordViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adapter_invest_record,
                        null);
                holder = new LoanRecordViewHolder();
                holder.amountText = (TextView) convertView
                        .findViewById(R.id.tv_amount);
                holder.dateText = (TextView) convertView
                        .findViewById(R.id.tv_date);
                holder.stateText = (TextView) convertView
                        .findViewById(R.id.record_state);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (LoanRecordViewHolder) convertView.getTag();
            }
            FinanceLoanRecordBean record = records.get(position - 1);

            String newAmount = PosCommonUtils.groupThousandsByThree(record.amount, true);
            holder.amountText.setText(newAmount);
            holder.dateText.setText(record.date);
            holder.nameText.setText(record.investor);
            holder.stateText.setText(record.status);
        }
        return convertView;
    }
}
