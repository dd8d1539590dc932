/*
 * Feeds a RecyclerView grid of app entries mixed with section headers from a list of AppItemBean.
 * Each bean's isHeader flag picks one of two view types: header rows show only a title, and app
 * rows show an icon, a name and an optional badge whose visibility depends on flags in the
 * "UserInfo" shared preferences. Clicks on app rows reach one OnItemClickListener through the
 * adapter's own onClick, with the bean stored as the row view's tag. The list can be replaced,
 * appended to or inserted into, and each change redraws every row.
 */
package com.ixdevo.mach.android.openpos.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.AppItemBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AppCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * View type for header beans; getItemViewType uses 1 for all others.
     */
    final int TYPE_HEADER = 0;
    final int MAX_COUNT = 99;

    /**
     * Starts empty so addItem works before any setItems call. After setItems this field is the
     * caller's own list, so later adds and inserts change that list too.
     */
    List<AppItemBean> items = new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    SharedPreferences prefs;

    final String STATUS_NEW = "new";

    private String logTag = "AppCenterAdapter";
    /**
     * Preference keys for the badge flags: while a key is absent or false, the matching app row
     * shows its badge. They are public static, so code outside the adapter can refer to the same
     * keys.
     */
    public static String KEY_LEYIDAI_SHOW = "is_leyidai_show";
    public static String KEY_DAIHUAN_HOW = "is_daihuan_how";
    public static String KEY_GETCREDIT_HOW = "is_getcredit_how";
    public static String KEY_SUDAI_SHOW = "is_sudai_show";

    private OnItemClickListener listener;

    /**
     * Keeps the list by reference and redraws every row; a null list would make getItemCount
     * throw.
     */
    public void setItems(List<AppItemBean> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public AppCenterAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Opened once here and read on every bind, so a flag written elsewhere shows up on the
        // next rebind.
        prefs = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    public void addItem(AppItemBean item) {
        items.add(item);
        this.notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onItemClick(v);
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    /**
     * Does nothing when the list is empty or the bean is null. The index must lie from 0 to
     * size-1, so the bean always goes before an existing item and is never appended: with three
     * items, index 3 is ignored and index 2 puts the bean before the last one.
     */
    public void insertItem(AppItemBean itemBean, int itemIndex) {
        if (PosCommonUtils.isListEmpty(this.items) || itemBean == null) return;
        AppLog.logInfo(logTag, "itemIndex=" + itemIndex);
        if (itemIndex < 0 || itemIndex >= items.size()) return;

        this.items.add(itemIndex, itemBean);
        this.notifyDataSetChanged();
        AppLog.logInfo(logTag, "itemSize=" + this.items.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Any bean without isHeader becomes type 1, so the branch in onCreateViewHolder that
        // returns a null holder is not reached through this method.
        return items.get(position).isHeader ? TYPE_HEADER : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.adapter_gridheader, null);
            holder = new TitleViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.adapter_appcenter, null);
            holder = new AppItemViewHolder(view, context);
        } else {
            AppLog.logInfo(logTag, "unkown viewType");
        }
        return holder;
    }

    /**
     * Counts beans whose headerId is 0 and logs each one's name; it tests headerId, not the
     * isHeader flag that picks the view type.
     */
    public int countHeaders() {
        int count = 0;
        for (AppItemBean itemBean : items) {
            if (itemBean.headerId == 0) {
                AppLog.logInfo(logTag, "itemName=" + itemBean.itemName);
                count++;
            }
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppItemViewHolder) {
            AppItemViewHolder itemHolder = (AppItemViewHolder) holder;

            AppItemBean itemBean = items.get(position);
            itemHolder.iconView.setBackgroundResource(itemBean.resourceId);
            itemHolder.nameView.setText(itemBean.itemName);

            // The bean is carried as the row's tag, so the listener can read it with view.getTag()
            // to know which app was tapped.
            itemHolder.itemView.setTag(itemBean);
            itemHolder.itemView.setOnClickListener(this);

            AppLog.logDebug(logTag, "itemBean.itemName" + itemBean.itemName);

            // the badge stays until the item's flag is set in prefs
            if (itemBean.resourceId == R.drawable.icon_quicken_loans_selector) {
                if (!prefs.getBoolean(KEY_SUDAI_SHOW, false)) {
                    itemHolder.badgeView.setBackgroundResource(R.drawable.icon_appcenter_hot);
                    itemHolder.badgeView.setVisibility(View.VISIBLE);
                    // Cleared so the badge shows only its drawable.
                    itemHolder.badgeView.setText("");
                } else {
                    itemHolder.badgeView.setVisibility(View.GONE);
                }
            } else if (itemBean.resourceId == R.drawable.icon_leyidai) {
                if (!prefs.getBoolean(KEY_LEYIDAI_SHOW, false)) {
                    itemHolder.badgeView.setBackgroundResource(R.drawable.icon_appcenter_miaopi);
                    itemHolder.badgeView.setVisibility(View.VISIBLE);
                    itemHolder.badgeView.setText("");
                } else {
                    itemHolder.badgeView.setVisibility(View.GONE);
                }
            } else if (itemBean.resourceId == R.drawable.icon_daihuan_credit) {
                if (!prefs.getBoolean(KEY_DAIHUAN_HOW, false)) {
                    itemHolder.badgeView.setBackgroundResource(R.drawable.ic_kao_pu);
                    itemHolder.badgeView.setVisibility(View.VISIBLE);
                    itemHolder.badgeView.setText("");
                } else {
                    itemHolder.badgeView.setVisibility(View.GONE);
                }
            } else if (itemBean.resourceId == R.drawable.icon_credit_card) {
                if (!prefs.getBoolean(KEY_GETCREDIT_HOW, false)) {
                    itemHolder.badgeView.setBackgroundResource(R.drawable.ic_big_amount);
                    itemHolder.badgeView.setVisibility(View.VISIBLE);
                    itemHolder.badgeView.setText("");
                } else {
                    itemHolder.badgeView.setVisibility(View.GONE);
                }
            } else {
                // Every other app row hides the badge explicitly, because a recycled holder may
                // still show one from a badged item.
                itemHolder.badgeView.setVisibility(View.GONE);
            }

        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).titleView.setText(items.get(position).itemName);
        } else {
            // Reached only when onCreateViewHolder returned null.
            AppLog.logInfo(logTag, "unknown holder");
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
        }
    }

    /**
     * Static, unlike TitleViewHolder, so it keeps no reference to the adapter. Its constructor
     * sizes each row so that colums_count equal columns span the screen width.
     */
    public static class AppItemViewHolder extends RecyclerView.ViewHolder {
        TextView iconView, nameView, badgeView;
        RelativeLayout rootLayout;
        final int cardWidth = 186;
        final int cardHeight = 250;

        public AppItemViewHolder(View view, Context context) {
            super(view);
            iconView = (TextView) view.findViewById(R.id.iconItem);
            nameView = (TextView) view.findViewById(R.id.itemName);
            badgeView = (TextView) view.findViewById(R.id.texthint);
            rootLayout = (RelativeLayout) view.findViewById(R.id.root);
            rootLayout.setBackgroundResource(R.drawable.icon_app_selector);
            Resources r = context.getResources();
            // A column count of zero would make the division below throw ArithmeticException.
            int columnCount = r.getInteger(R.integer.colums_count);
            int screenWidth = PosCommonUtils.getScreenWidth(context);
            int itemWidth = screenWidth / columnCount;
            // For a 1080 px screen and 3 columns: itemWidth is 360 and itemHeight is 360 * 250 /
            // 186 = 483 (integer division).
            int itemHeight = itemWidth * cardHeight / cardWidth;

            // Both sizes come from the screen width alone, so every app row gets the same pixel
            // size.
            rootLayout.getLayoutParams().height = itemHeight;
            rootLayout.getLayoutParams().width = itemWidth;
            rootLayout.invalidate();
        }
    }
}
