/*
 * Binds HongbaoBean entries to checkable rows that show name, amount, status and a check box
 * mirroring each bean's isChecked flag. The adapter only reads that flag. A click listener such as
 * AddHongbaoItemClickListener changes it and then calls notifyDataSetChanged, which redraws the
 * boxes here. Child views are cached in a tag holder so recycled rows skip findViewById.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.HongbaoBean;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.util.List;

public class HongbaoCheckListAdapter extends BaseAdapter {

    private List<HongbaoBean> beans;
    private Context context;
    private LayoutInflater inflater;

    public HongbaoCheckListAdapter(Context context, List<HongbaoBean> beans) {
        this.beans = beans;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids equal positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HongbaoBean bean = beans.get(position);
        HongbaoCheckViewHolder holder;
        
        // The row is inflated only when none is recycled; otherwise the cached holder is read back
        // from the tag.
        if (convertView == null) {
            holder = new HongbaoCheckViewHolder();
            convertView = inflater.inflate(R.layout.leshua_xiaoi_add_hongbao_item, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkItem);
            holder.nameView = (TextView) convertView.findViewById(R.id.textName);
            holder.priceView = (TextView) convertView.findViewById(R.id.textPrice);
            holder.statusView = (TextView) convertView.findViewById(R.id.textStatus);
            convertView.setTag(holder);
            
        } else {
            holder = (HongbaoCheckViewHolder) convertView.getTag();
        }
        
        holder.nameView.setText(bean.getEnvelopName());
        // getAmount() is passed to formatFenToYuan before display.
        holder.priceView.setText("面值：￥" + PosCommonUtils.formatFenToYuan(bean.getAmount()));
        // Status "0" picks the first label and any other value the second; a null status would
        // fail on equals.
        if (bean.getStatus().equals("0")) {
            holder.statusView.setText("发送中");

        } else {
            holder.statusView.setText("已停止");
        }
        // The box is set on every bind, because a recycled row's box keeps the state of the bean
        // it showed before.
        holder.checkBox.setChecked(bean.isChecked);
        return convertView;
    }
    
    private class HongbaoCheckViewHolder {
        private CheckBox checkBox;
        private TextView nameView;
        private TextView priceView;
        private TextView statusView;
    }
}
