/*
 * Base list adapter that holds a list of items and leaves row views to subclasses through
 * getItemView. setItems replaces the list and refreshes the view; getCount reports zero for an
 * empty list, and item ids are simply the row positions.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class FinanceBaseListAdapter<T> extends BaseAdapter {
    protected List<T> items = new ArrayList<T>();
    protected LayoutInflater inflater;
    protected Context context;
    private String tag = "FinanceBaseListAdapter";


    public FinanceBaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count stays zero whenever the helper reports the list empty, so an empty list shows
        // no rows.
        int size = 0;
        if (!PosCommonUtils.isListEmpty(items)) {
            size = items.size();
        }
        AppLog.logInfo(tag, "finance_getcount=" + size);
        return size;
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null, so subclasses and callers must read rows from items by
        // position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
        // A null list passed to setItems fails here on size(), after the refresh has already been
        // requested.
        AppLog.logInfo(tag, "finance_dataList=" + this.items.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    /***
     * 获取item的view,adapter都需要实现此抽象方法
     *
     * @param position    ：索引
     * @param convertView 缓存view
     * @param parent      父布局
     * @return item view
     */
    protected abstract View getItemView(int position, View convertView, ViewGroup parent);
}
