/*
 * Feeds a RecyclerView with a mixed list of order beans. Each bean's item type decides whether it
 * is shown as a month header row or an order row. The backing list is held by reference and
 * replaced wholesale through setOrders, which redraws every row. Both row kinds send taps to this
 * adapter's single onClick, which reads the bean stored in the tapped view's tag and hands it to
 * the registered listener, so header check links and order rows reach the same callback.
 */
package com.ixdevo.mach.android.openpos.order;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.BaseOrderBean;
import com.ixdevo.mach.android.openpos.pay.InsuranceController;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is kept as given, not copied, so later changes to it appear only after a
     * notify call such as the one in setOrders.
     */
    private List<BaseOrderBean> beans;
    /**
     * May stay null, in which case onClick ignores every tap.
     */
    private OnOrderClickListener listener;

    public OrderListAdapter(Context context, List<BaseOrderBean> beans) {
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Swaps the list reference and redraws every row. A null list makes the next getItemCount call
     * throw a NullPointerException.
     */
    public void setOrders(List<BaseOrderBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    /**
     * The bean's item type is used directly as the view type, so header beans must report 1. Any
     * other value is bound as an order row.
     */
    @Override
    public int getItemViewType(int position) {
        return beans.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // view type 1 is the month header row
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.recyclerview_ordermonth, parent, false);
            holder = new MonthViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.recyclerview_orderitem, parent, false);
            holder = new OrderViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseOrderBean bean = beans.get(position);

        // Binding branches on the holder's class, which matches whatever onCreateViewHolder built
        // for this position's view type.
        if (holder instanceof OrderViewHolder) {
            OrderViewHolder orderHolder = (OrderViewHolder) holder;
            orderHolder.dateText.setText(bean.getMMDD());
            orderHolder.weekText.setText(bean.getWeek());
            orderHolder.amountText.setText(bean.getAmountStr());
            orderHolder.orderIdText.setText("订单号: " + bean.getOrderid());
            orderHolder.t0t1Text.setText(bean.getT0Txt());
            // The bean rides in the root layout's tag, so onClick can tell which order was tapped
            // without tracking adapter positions.
            orderHolder.rootLayout.setOnClickListener(this);
            orderHolder.rootLayout.setTag(bean);

            // Only a flag of exactly "1" shows the insurance block; null or any other value hides
            // it. Hiding has to be explicit, because a recycled row may still show the block from
            // an earlier bean.
            if ("1".equals(bean.getDelay_insurance_flag())) {
                String state = bean.getDelay_insurance_state();
                orderHolder.insuranceLayout.setVisibility(View.VISIBLE);
                orderHolder.insuranceIcon.setVisibility(View.VISIBLE);
                orderHolder.insuranceDescText.setText(InsuranceController.getInsureRefundText(bean.getAmoutInt()));
                orderHolder.insuranceStateText.setText(InsuranceController.getInsureStatusText(state));
                // Color.parseColor throws IllegalArgumentException if the string from
                // InsuranceController is not a valid color.
                orderHolder.insuranceStateText.setTextColor(Color.parseColor(InsuranceController.getInsureStatusColor(state)));
            } else {
                orderHolder.insuranceLayout.setVisibility(View.GONE);
                orderHolder.insuranceIcon.setVisibility(View.GONE);
            }

            // The channel code picks the logo: "2" and "4" share one icon, and "0" and any unknown
            // code both get the card icon. A null code would throw a NullPointerException in this
            // string switch.
            switch (beans.get(position).getWx_flag()) {
                case "0":
                    orderHolder.logoImage.setBackgroundResource(R.drawable.icon_trade_mode_card);
                    break;
                case "1":
                    orderHolder.logoImage.setBackgroundResource(R.drawable.icon_trade_mode_wechat);
                    break;
                case "2":
                case "4":
                    orderHolder.logoImage.setBackgroundResource(R.drawable.icon_trade_mode_alipay);
                    break;
                case "3":
                    orderHolder.logoImage.setBackgroundResource(R.drawable.icon_trade_mode_realname);
                    break;
                case "5":
                    orderHolder.logoImage.setBackgroundResource(R.drawable.icon_trade_mode_quick);
                    break;
                case "6":
                    orderHolder.logoImage.setBackgroundResource(R.drawable.icon_trade_mode_unionqr);
                    break;
                case "7":
                    orderHolder.logoImage.setBackgroundResource(R.drawable.icon_trade_mode_qqpay);
                    break;
                case "8":
                    orderHolder.logoImage.setBackgroundResource(R.drawable.icon_trade_mode_jhlzf);
                    break;
                default:
                    orderHolder.logoImage.setBackgroundResource(R.drawable.icon_trade_mode_card);
                    break;
            }
        } else if (holder instanceof MonthViewHolder) {
            MonthViewHolder monthHolder = (MonthViewHolder) holder;
            String yymm = bean.getYYMM();
            monthHolder.monthText.setText(yymm);

            // The header labelled "本月" hides its check link. Other months show the link and tag it
            // with the header bean, so a tap reports that header bean through the same listener as
            // orders. Visibility is set in both branches because header views are recycled.
            if ("本月".equals(yymm)) {
                monthHolder.checkText.setVisibility(View.GONE);
            } else {
                monthHolder.checkText.setVisibility(View.VISIBLE);
                monthHolder.checkText.setOnClickListener(this);
                monthHolder.checkText.setTag(bean);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The tag is cast straight to BaseOrderBean, so every view that registers this adapter
            // as its click listener must carry a bean tag.
            BaseOrderBean bean = (BaseOrderBean) view.getTag();
            listener.onOrderClick(bean);
        }
    }

    public interface OnOrderClickListener {
        void onOrderClick(BaseOrderBean order);
    }

    /**
     * Holds the month label and the check link of a header row, looked up once when the row is
     * created.
     */
    public static class MonthViewHolder extends RecyclerView.ViewHolder {
        public TextView monthText;
        public TextView checkText;

        public MonthViewHolder(View itemView) {
            super(itemView);

            monthText = (TextView) itemView.findViewById(R.id.tv_month);
            checkText = (TextView) itemView.findViewById(R.id.tv_check);
        }
    }

    /**
     * Caches each order row's child views once at creation, so later binds avoid repeated
     * findViewById lookups.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootLayout;

        public TextView weekText;

        public TextView dateText;

        public TextView amountText;

        public TextView orderIdText;

        public ImageView logoImage;

        public TextView t0t1Text;

        public TextView insuranceIcon;

        public TextView insuranceDescText;

        public TextView insuranceStateText;

        public RelativeLayout insuranceLayout;

        public OrderViewHolder(View itemView) {
            super(itemView);

            rootLayout = (LinearLayout) itemView.findViewById(R.id.rl_root);
            weekText = (TextView) itemView.findViewById(R.id.id_week);
            dateText = (TextView) itemView.findViewById(R.id.id_date);
            amountText = (TextView) itemView.findViewById(R.id.tv_amut);
            orderIdText = (TextView) itemView.findViewById(R.id.tv_odid);
            logoImage = (ImageView) itemView.findViewById(R.id.iv_logo);
            t0t1Text = (TextView) itemView.findViewById(R.id.tv_t0t1);
            // This view is cast to TextView, so the layout must declare it as a TextView or a
            // subclass; otherwise the cast throws a ClassCastException.
            insuranceIcon = (TextView) itemView.findViewById(R.id.iv_insr_icon);
            insuranceDescText = (TextView) itemView.findViewById(R.id.tv_insr_desc);
            insuranceStateText = (TextView) itemView.findViewById(R.id.tv_insr_stat);
            insuranceLayout = (RelativeLayout) itemView.findViewById(R.id.rl_insurance);
        }
    }
}
