/*
 * Binds a list of HongbaoBean entries to rows that show name, amount and status, each with a
 * remove button. The adapter keeps the handler, application, device and ibeacon so that
 * RemoveHongbaoClickListener and RemoveHongbaoHandler can reach them through it to build the
 * removal request. The reply to that request goes to handler.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.HongbaoBean;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.util.List;

public class HongbaoAdapter extends BaseAdapter {

    private List<HongbaoBean> beans;
    /**
     * These fields are package-private so RemoveHongbaoClickListener and RemoveHongbaoHandler can
     * read them; context also hosts the confirm and progress dialogs.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * Receives the reply to the removal request started by RemoveHongbaoHandler.
     */
    Handler handler;
    MyApplication app;
    Device device;
    /**
     * The device the listed entries belong to; its SN and type identify it in the removal request.
     */
    IbeaconBean ibeacon;
    
    public HongbaoAdapter(Context context, List<HongbaoBean> beans, Handler handler, 
                          MyApplication app, Device device, IbeaconBean ibeacon) {
        this.beans = beans;
        this.context = context;
        inflater = LayoutInflater.from(context);
        
        this.handler = handler;
        this.app = app;
        this.device = device;
        this.ibeacon = ibeacon;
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
        // The id is simply the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HongbaoBean bean = beans.get(position);
        HongbaoItemViewHolder holder;
        
        // A new row is inflated once and its child views are cached in a tag holder. Recycled rows
        // reuse that holder, so every field below must be set again on each bind.
        if (convertView == null) {
            holder = new HongbaoItemViewHolder();
            convertView = inflater.inflate(R.layout.leshua_xiaoi_hongbao_item, null);
            holder.removeButton = (Button) convertView.findViewById(R.id.btnRemove);
            holder.nameView = (TextView) convertView.findViewById(R.id.textName);
            holder.priceView = (TextView) convertView.findViewById(R.id.textPrice);
            holder.statusView = (TextView) convertView.findViewById(R.id.textStatus);
            convertView.setTag(holder);
            
        } else {
            holder = (HongbaoItemViewHolder) convertView.getTag();
        }
        
        holder.nameView.setText(bean.getEnvelopName());
        holder.priceView.setText("面值：￥" + PosCommonUtils.formatFenToYuan(bean.getAmount()));
        // Status "0" shows one label and any other value shows the other; getStatus() must be
        // non-null, since equals is called on it.
        if (bean.getStatus().equals("0")) {
            holder.statusView.setText("发送中");

        } else {
            holder.statusView.setText("已停止");
        }
        
        // A new listener is set on every bind, so a recycled button removes the bean now in this
        // row rather than the one it first showed.
        holder.removeButton.setOnClickListener(new RemoveHongbaoClickListener(this, bean));
        return convertView;
    }
    
    private class HongbaoItemViewHolder {
        private Button removeButton;
        private TextView nameView;
        private TextView priceView;
        private TextView statusView;
    }
}
