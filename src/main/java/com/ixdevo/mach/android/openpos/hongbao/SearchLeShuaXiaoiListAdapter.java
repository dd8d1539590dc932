/*
 * Shows beacon beans as searchable rows and narrows them with a name-and-number filter. beans is
 * what the rows display. The first filter run copies it into filteredBeans, and every later run
 * searches that copy, so the full list stays available while beans is swapped for each result set.
 * Filtering runs on the Filter's worker thread, and publishResults replaces beans on the main
 * thread before notifying the list.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;

import java.util.ArrayList;
import java.util.List;

public class SearchLeShuaXiaoiListAdapter extends BaseAdapter implements Filterable {

    private List<IbeaconBean> beans;
    private Context context;
    private LayoutInflater inflater;

    /**
     * This is a snapshot of the list taken at the first filter run, so later changes to the
     * original list are not seen by filtering.
     */
    private ArrayList<IbeaconBean> filteredBeans;
    private IbeaconNameFilter filter;
    /**
     * Guards creation of the snapshot and the empty-result list. The matching loop reads the
     * snapshot without taking this lock.
     */
    private final Object lock = new Object();

    public SearchLeShuaXiaoiListAdapter(Context context, List<IbeaconBean> beans)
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
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2)
    {
        IbeaconBean bean = beans.get(arg0);

        IbeaconViewHolder holder;
        if (arg1 == null)
        {
            holder = new IbeaconViewHolder();
            arg1 = inflater.inflate(R.layout.leshua_xiaoi_list_item, null);
            holder.logo = (ImageView) arg1.findViewById(R.id.imgLogo);
            holder.wechatIcon = (ImageView) arg1.findViewById(R.id.imgWechatIco);
            holder.nameText = (TextView) arg1.findViewById(R.id.textName);
            holder.snText = (TextView) arg1.findViewById(R.id.textSN);
            arg1.setTag(holder);
        }
        else
        {
            holder = (IbeaconViewHolder) arg1.getTag();
        }

        if (bean.getIBeaconType().equals("2")) {
            holder.logo.setBackgroundResource(R.drawable.shanghuibao_ico);
        } else {
            holder.logo.setBackgroundResource(R.drawable.ibeacon_icon);
        }

        // The second icon shows only when the device type is non-null and equals "1". INVISIBLE
        // rather than GONE keeps the row layout the same either way.
        if (bean.getDeviceType() != null && bean.getDeviceType().equals("1")) {
            holder.wechatIcon.setVisibility(View.VISIBLE);
        } else {
            holder.wechatIcon.setVisibility(View.INVISIBLE);
        }

        holder.nameText.setText(bean.getNickName());
        holder.snText.setText("编号：" + bean.getUUID());

        return arg1;
    }


    @Override
    public Filter getFilter()
    {
        // One filter is created on first use and reused, so its snapshot is shared by every
        // search.
        if (filter == null) {
            filter = new IbeaconNameFilter();
        }

        return filter;
    }



    class IbeaconNameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix)
        {
            FilterResults results = new FilterResults();

            if (filteredBeans == null) {

                synchronized (lock) {
                    filteredBeans = new ArrayList<IbeaconBean>(beans);
                }

            }

            if (prefix == null || prefix.length() == 0) {

                synchronized (lock) {
                    ArrayList<IbeaconBean> list = new ArrayList<IbeaconBean>();
                    results.values = list;
                    results.count = list.size();
                }

            } else {

                // The prefix and bean fields are both lower-cased, e.g. typing
                // "AB" matches a UUID starting "ab".
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<IbeaconBean> values = filteredBeans;
                int count = values.size();

                ArrayList<IbeaconBean> newValues = new ArrayList<IbeaconBean>(count);

                for (int i = 0; i < count; i++) {

                    IbeaconBean value = values.get(i);
                    // A nickname matches anywhere in it, while a number matches only at its start.
                    // For example, "ab" keeps nickname "Tab" and number "AB12" but not number
                    // "12AB".
                    if (value.getNickName().toLowerCase().contains(prefixString)
                            || value.getUUID().toLowerCase().startsWith(prefixString))
                    {
                        newValues.add(value);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();

            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // From here on, getCount, getItem and getView all read the filtered list.
            beans = (List<IbeaconBean>) results.values;

            // A non-empty result redraws the rows, while an empty one marks the data invalid
            // instead.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }

    }


    private class IbeaconViewHolder
    {
        private ImageView logo;
        private ImageView wechatIcon;
        private TextView nameText;
        private TextView snText;
    }

}
