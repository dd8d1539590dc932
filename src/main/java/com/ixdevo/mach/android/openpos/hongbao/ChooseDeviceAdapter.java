/*
 * Binds a list of beacon beans to rows that show an icon, a name line, a number line and a check
 * box. Rows are recycled through a holder stored in the view's tag. Every call resets all four
 * widgets from the bean, so a recycled row never keeps an earlier bean's state. The check box only
 * mirrors the bean's checked flag; that flag is toggled outside the adapter, which is then
 * redrawn.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;

import java.util.List;

public class ChooseDeviceAdapter extends BaseAdapter {

    /**
     * The list is held by reference, so changes to the caller's list appear once the adapter is
     * notified.
     */
    private List<IbeaconBean> beans;
    private Context context;
    private LayoutInflater inflater;

    public ChooseDeviceAdapter(Context context, List<IbeaconBean> beans)
    {
        this.beans = beans;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return this.beans.size();
    }

    @Override
    public Object getItem(int arg0)
    {
        return beans.get(arg0);
    }

    @Override
    public long getItemId(int arg0)
    {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2)
    {
        IbeaconBean bean = beans.get(arg0);

        ChooseDeviceViewHolder holder;
        // A null view means there is no row to recycle. In that case the row is inflated, its
        // widgets are found once, and they are kept in the tag.
        if (arg1 == null)
        {
            holder = new ChooseDeviceViewHolder();
            arg1 = inflater.inflate(R.layout.hongbao_choose_device_item, null);
            holder.logo = (ImageView) arg1.findViewById(R.id.imgLogo);
            holder.checkBox = (CheckBox) arg1.findViewById(R.id.checkItem);
            holder.nameText = (TextView) arg1.findViewById(R.id.textName);
            holder.snText = (TextView) arg1.findViewById(R.id.textSN);
            arg1.setTag(holder);
        }
        else
        {
            holder = (ChooseDeviceViewHolder) arg1.getTag();
        }

        // Type "2" picks one icon, and any other type value gets the other. The same test picks
        // the name label below.
        if (bean.getIBeaconType().equals("2")) {
            holder.logo.setBackgroundResource(R.drawable.shanghuibao_ico);
        } else {
            holder.logo.setBackgroundResource(R.drawable.ibeacon_icon);
        }

        if (bean.getIBeaconType().equals("2")) {
            // An empty or null nickname shows the bare label. Otherwise the label is followed by a
            // colon and the nickname.
            if (TextUtils.isEmpty(bean.getNickName())) {
                holder.nameText.setText("商惠宝");
            } else {
                holder.nameText.setText("商惠宝：" + bean.getNickName());
            }
        } else {
            if (TextUtils.isEmpty(bean.getNickName())) {
                holder.nameText.setText("刷宝iBeacon");
            } else {
                holder.nameText.setText("刷宝iBeacon：" + bean.getNickName());
            }
        }
        holder.snText.setText("编号：" + bean.getUUID());

        holder.checkBox.setChecked(bean.getisChecked());

        return arg1;
    }




    private class ChooseDeviceViewHolder
    {
        private ImageView logo;
        private CheckBox checkBox;
        private TextView nameText;
        private TextView snText;
    }

}
