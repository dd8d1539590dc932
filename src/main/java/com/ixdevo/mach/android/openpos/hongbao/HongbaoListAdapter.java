/*
 * Binds hongbao beans to list rows that show name, creation time, state, counts and amounts. Each
 * row also has a title area that opens the detail screen and a delete button. Rows reuse a holder
 * kept in the view tag, and each bind attaches fresh listeners that carry the current bean and
 * this adapter. Those listeners use the package-private activity field to show dialogs and start
 * activities, so it must be the activity hosting the list.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.HongbaoBean;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.util.List;

public class HongbaoListAdapter extends BaseAdapter {

    private List<HongbaoBean> hongbaos;
    private LayoutInflater inflater;
    /**
     * Kept package-private, along with app, device and activity, so helper classes in this package
     * can read them.
     */
    Handler handler;
    MyApplication app;
    Device device;
    MyActivity activity;

    public HongbaoListAdapter(MyActivity activity, List<HongbaoBean> hongbaos,
                              Handler handler, MyApplication app, Device device) {
        this.hongbaos = hongbaos;
        this.inflater = LayoutInflater.from(activity);
        this.handler = handler;
        this.app = app;
        this.device = device;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.hongbaos.size();
    }

    @Override
    public Object getItem(int arg0) {
        return hongbaos.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {

        HongbaoBean bean = hongbaos.get(arg0);

        HongbaoViewHolder holder;
        if (arg1 == null) {
            holder = new HongbaoViewHolder();

            arg1 = inflater.inflate(R.layout.hongbao_list_item, null);

            holder.titleLayout = arg1.findViewById(R.id.titleLayout);
            holder.nameText = (TextView) arg1.findViewById(R.id.nameText);
            holder.createTimeText = (TextView) arg1.findViewById(R.id.createTimeText);
            holder.stateText = (TextView) arg1.findViewById(R.id.stateText);
            holder.totalCountText = (TextView) arg1.findViewById(R.id.totalCountText);
            holder.pubCountText = (TextView) arg1.findViewById(R.id.pubCountText);
            holder.amountText = (TextView) arg1.findViewById(R.id.amountText);
            holder.pubAmountText = (TextView) arg1.findViewById(R.id.pubAmountText);
            holder.deleteButton = (Button) arg1.findViewById(R.id.btnDel);


            arg1.setTag(holder);
        } else {
            holder = (HongbaoViewHolder) arg1.getTag();
        }

        holder.nameText.setText(bean.getEnvelopName());
        // Only the first ten characters of the creation time are shown. The string must have at
        // least ten characters, or substring throws.
        holder.createTimeText.setText("创建：" + bean.getCreateTime().substring(0, 10));
        // Status "0" gets one label, and every other value gets the other, including unexpected
        // ones.
        if (bean.getStatus().equals("0")) {
            holder.stateText.setText("发送中");
        } else {
            holder.stateText.setText("已停止");
        }
        holder.totalCountText.setText("发放个数：" + bean.getTotalCount() + "个");
        holder.pubCountText.setText(bean.getPubCount() + "个"); //pub from publish


        // The single amount is stored as a numeric string and turned into display text by
        // formatFenToYuan.
        holder.amountText.setText("单个金额：￥" + PosCommonUtils.formatFenToYuan(bean.getAmount()) + "元");

        // The handed-out total is the count times the single amount. It is computed in long
        // because the int count is widened, so 3 handed out at 200 each gives 600.
        long publicAmount = Integer.parseInt(bean.getPubCount()) * Long.parseLong(bean.getAmount());
        holder.pubAmountText.setText("￥" + PosCommonUtils.formatFenToYuan(publicAmount) + "元");


        Long totalHongbaoAmount = Integer.parseInt(bean.getTotalCount()) * Long.parseLong(bean.getAmount());

        // Listeners are created on every bind rather than once per view, so a recycled row acts on
        // the bean it currently shows.
        holder.titleLayout.setOnClickListener(new OpenDetailClickListener(this, bean));

        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, bean));

        return arg1;
    }


    private class HongbaoViewHolder {
        private View titleLayout;
        private TextView nameText;
        private TextView createTimeText;
        private TextView stateText;
        private TextView totalCountText;
        private TextView pubCountText;
        private TextView amountText;
        private TextView pubAmountText;
        private Button deleteButton;
    }


}
