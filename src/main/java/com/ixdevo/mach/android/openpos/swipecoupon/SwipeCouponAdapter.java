/*
 * RecyclerView adapter that places one header row above the swipe-coupon task rows passed in
 * through setTasks. Enabled tasks get orange styling, their bean stored as the action view's tag
 * and this adapter as the click listener. The adapter forwards those clicks to the registered
 * ItemClickListener. Disabled tasks get grey styling with no tag and no listener. TaskClickHandler
 * reads the bean back from the tag, so the tag and the listener are set together.
 */
package com.ixdevo.mach.android.openpos.swipecoupon;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.SwipeCouponTaskBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class SwipeCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {
    Context context;
    ItemClickListener itemClickListener;
    /**
     * Starts as an empty list. setTasks replaces the reference instead of copying it, so the
     * caller's list becomes the adapter's data.
     */
    List<SwipeCouponTaskBean> tasks = new ArrayList<>();
    private String TAG = "SwipeCouponAdapter";
    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;
    public SwipeCouponAdapter(Context context) {
        this.context = context;

    }

    public void setTasks(List<SwipeCouponTaskBean> couponTaskBeans) {
        tasks = couponTaskBeans;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_swipe_card_list_header, parent, false));
        }
        return new TaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_swipe_card_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders are not bound here, so the header's hint view keeps its layout text. Only
        // task rows are filled.
        if (holder instanceof TaskViewHolder) {
            try {
                // position 0 is the header, so the task list is offset by one
                SwipeCouponTaskBean bean = tasks.get(position - 1);
                TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
                AppLog.logDebug(TAG, "i am here");
                if (bean != null) {
                    taskViewHolder.titleView.setText(bean.title);
                    taskViewHolder.actionView.setText(bean.button);
                    taskViewHolder.descView.setText(bean.desc);
                    // Both branches set the tag, colors, background and listener because a
                    // recycled holder keeps whatever the previous bean left. For example, a holder
                    // reused from an enabled row for a disabled one must lose its click listener.
                    if (bean.isEnable()) {
                        taskViewHolder.actionView.setTag(bean);
                        taskViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.light_orange1));
                        taskViewHolder.actionView.setTextColor(context.getResources().getColor(R.color.light_orange1));
                        taskViewHolder.actionView.setBackgroundResource(R.drawable.icon_swipe_button_background_enable);
                        taskViewHolder.actionView.setOnClickListener(this);
                    } else {
                        taskViewHolder.actionView.setTag(null);
                        taskViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.new_bottombar_txt_norcolor));
                        taskViewHolder.actionView.setTextColor(context.getResources().getColor(R.color.new_bottombar_txt_norcolor));
                        taskViewHolder.actionView.setBackgroundResource(R.drawable.icon_swipe_button_background_disabled);
                        taskViewHolder.actionView.setOnClickListener(null);
                    }
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and every other position is a task, matching the position - 1
        // lookup in onBindViewHolder.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // The count is the number of tasks plus one header, e.g. 3 tasks give 4 rows. An empty
        // list gives 0, so the header is not shown without tasks.
        if (!PosCommonUtils.isListEmpty(tasks)) {
            return tasks.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        // Runs when an enabled action view is tapped. The listener is cleared in
        // SwipeCouponListActivity.onDestroy, and after that the click is only logged.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v);
        } else {
            AppLog.logDebug(TAG, "reference is null="+String.valueOf(itemClickListener == null));
        }
    }

    /**
     * Implemented by TaskClickHandler, which receives the tapped action view and reads its task
     * bean from the tag.
     */
    interface ItemClickListener {
        void onItemClick(View v);
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        CustomTextView hintView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            hintView = (CustomTextView) itemView.findViewById(R.id.tv_hint);
        }
    }

    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        CustomTextView titleView, descView, actionView;


        public TaskViewHolder(final View itemView) {
            super(itemView);
            titleView = (CustomTextView) itemView.findViewById(R.id.tv_title);
            descView = (CustomTextView) itemView.findViewById(R.id.tv_des);
            actionView = (CustomTextView) itemView.findViewById(R.id.tv_action);
        }
    }
}
