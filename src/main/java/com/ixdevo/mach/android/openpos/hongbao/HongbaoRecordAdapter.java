/*
 * ListView adapter with one row per HongbaoSendRecordUserBean, reading the caller's list on every
 * call so its current size and order decide the rows. getView inflates the row layout only when
 * there is no view to recycle, caches its child views in a RecordViewHolder kept as the view tag,
 * and then fills user, phone, amount, date and status from the bean at that position.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.HongbaoSendRecordUserBean;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.util.List;

public class HongbaoRecordAdapter extends BaseAdapter {

    private List<HongbaoSendRecordUserBean> records;

    private LayoutInflater inflater;

    private Context context;

    public HongbaoRecordAdapter(Context context, List<HongbaoSendRecordUserBean> records) {
        this.records = records;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HongbaoSendRecordUserBean bean = records.get(position);
        RecordViewHolder holder;
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // children are looked up once; otherwise the holder comes back from the tag.
        if (convertView == null) {
            holder = new RecordViewHolder();
            convertView = inflater.inflate(R.layout.hongbao_detail_pager_record_item, null);
            holder.userView = (TextView) convertView.findViewById(R.id.textUser);
            holder.amountView = (TextView) convertView.findViewById(R.id.textAmount);

            holder.phoneView = (TextView) convertView.findViewById(R.id.textPhone);
            holder.dateView = (TextView) convertView.findViewById(R.id.textDate);
            holder.statusView = (TextView) convertView.findViewById(R.id.textStatus);
            holder.dividerView = convertView.findViewById(R.id.viewDivider);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }

        // An empty or null user id shows the anonymous label; the phone label below likewise stays
        // bare when the mobile is empty.
        if (TextUtils.isEmpty(bean.getUserID())) {
            holder.userView.setText("用户：匿名");
        } else {
            holder.userView.setText("用户：" + bean.getUserID());
        }
        if (TextUtils.isEmpty(bean.getMobile())) {
            holder.phoneView.setText("手机：");
        } else {
            holder.phoneView.setText("手机：" + bean.getMobile());
        }
        holder.amountView.setText("￥" + PosCommonUtils.formatFenToYuan(bean.getAmount()));
        // Keeps only the first ten characters; a shorter value throws
        // StringIndexOutOfBoundsException and a null one NullPointerException.
        holder.dateView.setText(bean.getGetTime().substring(0, 10));
        String status = bean.getStatus();
        // Status "3" gets the expired label on gray and "2" the unused label on blue; any other
        // value, null included, falls to the used label on gray.
        if ("3".equals(status)) {
            holder.statusView.setText("已过期");
            holder.statusView.setBackgroundResource(R.drawable.gray_bg_normal);
        } else if ("2".equals(status)) {
            holder.statusView.setText("未使用");
            holder.statusView.setBackgroundResource(R.drawable.blue_bg_normal);
        } else {
            holder.statusView.setText("已使用");
            holder.statusView.setBackgroundResource(R.drawable.gray_bg_normal);
        }
        // Only the last row hides its divider; with 3 records that is position 2. The VISIBLE
        // branch matters because a recycled view may have been a last row before.
        if (position == records.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the looked-up child views so findViewById runs only when a row is first inflated.
     */
    private class RecordViewHolder {
        private TextView userView;
        private TextView amountView;
        private TextView phoneView;
        private TextView dateView;
        private TextView statusView;
        private View dividerView;
    }
}
