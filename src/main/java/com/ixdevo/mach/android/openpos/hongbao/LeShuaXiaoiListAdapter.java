/*
 * Binds IbeaconBean entries to rows with a logo, a second icon, a title and the bean's UUID. Type
 * "2" picks one drawable and title label, and any other type picks the other. Device type "1"
 * shows wechatIcon. Views are cached in a tag holder so recycled rows skip findViewById.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;

import java.util.List;

public class LeShuaXiaoiListAdapter extends BaseAdapter {

    private List<IbeaconBean> beans;
    private Context context;
    private LayoutInflater inflater;

    public LeShuaXiaoiListAdapter(Context context, List<IbeaconBean> beans) {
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
        IbeaconBean bean = beans.get(position);
        IbeaconViewHolder holder;
        
        // A new row is inflated only when none is recycled; a recycled row's holder is read back
        // from its tag.
        if (convertView == null) {
            holder = new IbeaconViewHolder();
            convertView = inflater.inflate(R.layout.leshua_xiaoi_list_item, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.imgLogo);
            holder.wechatIcon = (ImageView) convertView.findViewById(R.id.imgWechatIco);
            holder.nameView = (TextView) convertView.findViewById(R.id.textName);
            holder.snView = (TextView) convertView.findViewById(R.id.textSN);
            convertView.setTag(holder);
            
        } else {
            holder = (IbeaconViewHolder) convertView.getTag();
        }
        
        // getIBeaconType() must be non-null since equals is called on it, unlike getDeviceType(),
        // which is null-checked below.
        if (bean.getIBeaconType().equals("2")) {
            holder.logoView.setBackgroundResource(R.drawable.shanghuibao_ico);
        } else {
            holder.logoView.setBackgroundResource(R.drawable.ibeacon_icon);
        }
        
        // The icon is made INVISIBLE rather than GONE, so the row keeps its layout either way.
        // Setting the visibility on every bind clears whatever a recycled row showed before.
        if (bean.getDeviceType() != null && bean.getDeviceType().equals("1")) 
            holder.wechatIcon.setVisibility(View.VISIBLE);
        else
            holder.wechatIcon.setVisibility(View.INVISIBLE);
        
        // An empty or null nickname shows the bare type label; otherwise the label is followed by
        // a full-width colon and the nickname, so nickname "A" gives the label plus "：A".
        if (bean.getIBeaconType().equals("2")) {
            if (TextUtils.isEmpty(bean.getNickName())) {
                holder.nameView.setText("商惠宝");

            } else {
                holder.nameView.setText("商惠宝：" + bean.getNickName());
            }
        } else {
            if (TextUtils.isEmpty(bean.getNickName())) {
                holder.nameView.setText("刷宝iBeacon");

            } else {
                holder.nameView.setText("刷宝iBeacon：" + bean.getNickName());
            }
        }
        
        // This line shows getUUID(), not getSN().
        holder.snView.setText("编号：" + bean.getUUID());
        return convertView;
    }
    
    private class IbeaconViewHolder {
        private ImageView logoView;
        private ImageView wechatIcon;
        private TextView nameView;
        private TextView snView;
    }
}
