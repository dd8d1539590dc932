/*
 * Shows verification records in a pinned-section list and filters them by keyword. The shown list,
 * items, is replaced each time a filter publishes results. The full set the filter searches,
 * allItems, is set by updateList or, on the first filter run, copied from the current items. The
 * lock guards replacing and copying allItems, because Filter runs performFiltering on a worker
 * thread. getView binds the title, consume time and code number into a recycled row.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.VerificationBean;
import com.ixdevo.mach.android.widget.listview.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 核销记录的适配器
 */
public class VerificationRecordAdapter extends BaseAdapter implements Filterable, PinnedSectionListView.PinnedItemProvider {
    private LayoutInflater inflater;

    /**
     * Rows currently shown; replaced by the filter's result list in publishResults.
     */
    private List<VerificationBean> items;

    private Handler handler;

    /**
     * Full record set searched by the filter; null until updateList or the first filter run fills
     * it.
     */
    private ArrayList<VerificationBean> allItems;

    private final Object lock = new Object();

    /**
     * Created on the first getFilter call and reused afterwards.
     */
    private RecordFilter filter;

    private Context context;

    /**
     * 列表构造
     *
     * @param handler 异步处理句柄
     */
    public VerificationRecordAdapter(Context context, List<VerificationBean> items, Handler handler) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.handler = handler;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder;
        VerificationBean item = items.get(position);

        // Only a fresh row is inflated; a recycled one reuses the holder stored in its tag.
        if (null == convertView) {
            holder = new RecordViewHolder();
            convertView = inflater.inflate(R.layout.verification_record_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.textTitle);
            holder.timeView = (TextView) convertView.findViewById(R.id.textTime);
            holder.cardView = (TextView) convertView.findViewById(R.id.textCard);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }

        if (item != null) {
            if (!TextUtils.isEmpty(item.getFTitle())) {
                holder.titleView.setText(item.getFTitle());
            } else {
                holder.titleView.setText("");
            }
            if (!TextUtils.isEmpty(item.getFCardConsumeTime())) {
                // Only the first 19 characters of the consume time are shown, so a non-empty value
                // must be at least 19 characters long or substring throws
                // StringIndexOutOfBoundsException.
                holder.timeView.setText(item.getFCardConsumeTime().substring(0, 19));
            } else {
                holder.timeView.setText("");
            }
            if (!TextUtils.isEmpty(item.getFCodeSeri())) {
                holder.cardView.setText("券号" + item.getFCodeSeri());
            } else {
                holder.cardView.setText("");
            }

        }

        return convertView;
    }

    private class RecordViewHolder {
        private TextView titleView;

        private TextView timeView;

        private TextView cardView;

    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // No view type is pinned, so no row sticks to the top as a section header.
        return false;
    }

    /**
     * Replaces the filter's source set with a copy of listVal, clearing the old list before
     * dropping it. It does not touch items or notify the view, so the shown rows change only after
     * the next filter run.
     */
    public void updateList(ArrayList<VerificationBean> listVal) {
        if (null != allItems) {
            synchronized (lock) {
                allItems.clear();
                allItems = null;
            }
        }

        synchronized (lock) {
            allItems = new ArrayList<VerificationBean>(listVal);
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new RecordFilter();

        return filter;
    }

    class RecordFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // With no source set yet, the first filter run snapshots the currently shown items as
            // the full set.
            if (allItems == null) {
                synchronized (lock) {
                    allItems = new ArrayList<VerificationBean>(items);
                }
            }

            // 如果没有搜索关键字，就返回全部的结果，否则就返回过滤后的结果
            if (constraint == null || constraint.length() == 0) {
                synchronized (lock) {
                    // A copy is returned so that later changes to allItems do not alter the shown
                    // list.
                    results.values = new ArrayList<VerificationBean>(allItems);
                    results.count = allItems.size();
                }
            } else {
                // The keyword and both fields are lowercased. A record matches when its title
                // contains the keyword or its code starts with it. For example, "ab" matches code
                // "AB12". Both fields must be non-null.
                String prefix = constraint.toString().toLowerCase();
                ArrayList<VerificationBean> values;
                synchronized (lock) {
                    // The snapshot is taken under the lock and searched outside it, so updateList
                    // can replace allItems during the loop without disturbing it.
                    values = new ArrayList<VerificationBean>(allItems);
                }
                int count = values.size();
                ArrayList<VerificationBean> newValues = new ArrayList<VerificationBean>(count);
                for (int i = 0; i < count; i++) {
                    VerificationBean item = values.get(i);
                    if (item != null) {
                        if (item.getFTitle().toLowerCase().contains(prefix)
                                || item.getFCodeSeri().toLowerCase().startsWith(prefix)) {
                            newValues.add(item);
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // For an empty keyword, items becomes a copy of allItems.
            items = (List<VerificationBean>) results.values;
            // An empty result invalidates the list so the view treats its data as gone; a
            // non-empty one only redraws.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

    @Override
    public int getViewTypeCount() {
        // Declares two view types for the pinned-section list; isItemViewTypePinned returns false
        // for both.
        return 2;
    }

}
