/*
 * Fills a list with one button per payment type, labels each button with the type's name, and tags
 * it with the type's value. Every button click goes to a single OnPayTypeClickListener. A button's
 * background depends on its position, so the first, last and only items get their own selector
 * drawables and middle items are plain white.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.FinancePayTypeBean;
import com.ixdevo.mach.android.util.AppLog;

public class PayTypeAdapter extends FinanceBaseListAdapter<FinancePayTypeBean.PayType> implements View.OnClickListener {

    OnPayTypeClickListener listener;
    public PayTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getItemView(int i, View convertView, ViewGroup viewGroup) {
        PayTypeHolder holder;
        // Rows are reused: a new row stores a PayTypeHolder in its tag, and a recycled row reads
        // it back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_adapter_choose_type, null);
            holder = new PayTypeHolder();
            holder.button = (Button) convertView.findViewById(R.id.button_type);
            convertView.setTag(holder);
        } else {
            holder = (PayTypeHolder) convertView.getTag();
        }
        FinancePayTypeBean.PayType type = items.get(i);
        // A null entry keeps whatever text and tag a recycled button already had.
        if (null != type) {
            holder.button.setText(type.typeName);
            holder.button.setTag(type.type);
        } else {
            AppLog.logInfo("finance_paytype", "pay type is nulll");
        }


        // With 3 items, index 0 gets btn_1, index 2 gets btn_2 and index 1 is white. With a single
        // item the first branch is skipped and btn_2 is set, which is then replaced below by
        // btn_3.
        if (i == 0 && getCount()!= 1) {
            holder.button.setBackgroundResource(R.drawable.quicken_loans_photo_dialog_btn_1_selector);
        } else if (i == getCount() - 1) {
            holder.button.setBackgroundResource(R.drawable.quicken_loans_photo_dialog_btn_2_selector);
        } else {
            holder.button.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        if (getCount() == 1) {
            holder.button.setBackgroundResource(R.drawable.quicken_loans_photo_dialog_btn_3_selector);
        }

        // The listener receives the clicked button itself, whose tag carries type.type.
        holder.button.setOnClickListener(this);
        return convertView;
    }

    public void setOnPayTypeClickListener(OnPayTypeClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onClick(View v) {
        // Clicks that come before a listener is set are dropped.
        if (listener != null) {
            listener.onPayTypeClick(v);
        }
    }

    public static class PayTypeHolder {
        Button button;
    }

    public static interface OnPayTypeClickListener {
        void onPayTypeClick(View v);
    }
}
