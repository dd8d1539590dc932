/*
 * Backs the contact list, where rows are grouped by catalog and each has a name, number and check
 * box. It keeps the full list given at construction and the list currently shown, which setItems
 * swaps after a search. Checked state lives in a static map keyed by each contact's index in the
 * full list. That lets checks survive filtering and lets other classes read them through
 * getCheckedMap. A catalog header appears only on the first row of each catalog.
 */
package com.ixdevo.mach.android.widget.sortcontactlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;

import java.util.HashMap;
import java.util.List;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {
    private List<ContactItem> items = null;
    private final List<ContactItem> allItems;
    private Context context;
    /**
     * Static, so one map serves every instance; each new adapter replaces it with all entries
     * false.
     */
    private static HashMap<Integer, Boolean> checkedMap;

    public ContactAdapter(Context context, List<ContactItem> list) {
        this.context = context;
        this.items = list;
        this.allItems = list;
        checkedMap = new HashMap<>();
        initChecked();
    }

    /**
     * One false entry per item in the initial list, keyed by its index there, which a search
     * does not change.
     */
    private void initChecked() {
        for(int i = 0;i < items.size();i++){
            getCheckedMap().put(i, false);
        }
    }

    /**
     * Each item in list must also be in the full list, or getView finds no map entry for it.
     */
    public void setItems(List<ContactItem> list) {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static HashMap<Integer, Boolean> getCheckedMap(){
        return checkedMap;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        final ViewHolder holder;
        ContactItem item = items.get(position);
        int catalogInt;

        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_sort_listview, null);
            holder.nameView = view.findViewById(R.id.name);
            holder.catalogView = view.findViewById(R.id.catalog);
            holder.numberView = view.findViewById(R.id.number);
            holder.checkBox = view.findViewById(R.id.checkStatue);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        catalogInt = getSectionForPosition(position);

        // Example with catalogs A, A, B: row 0 maps to section 65, whose first row is 0, so its
        // header shows. Row 1 also maps to 65, but 0 is not 1, so its header hides. Row 2 shows B.
        if (position == getPositionForSection(catalogInt)) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(item.getCatalog());
        } else {
            holder.catalogView.setVisibility(View.GONE);
        }

        holder.nameView.setText(this.items.get(position).getName());
        holder.numberView.setText(this.items.get(position).getPhoneNumber());
        // indexOf matches by identity because ContactItem does not override equals, giving the
        // full-list index used as the map key.
        holder.checkBox.setChecked(getCheckedMap().get(allItems.indexOf(item)));
        return view;
    }

    @Override
    public int getSectionForPosition(int section) {
        // The parameter is a row position; the result is the character code of that row's catalog,
        // e.g. 65 for "A".
        return items.get(section).getCatalog().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        int contactSection;
        for (int i = 0; i < getCount(); i++) {
            // Linear scan for the first row whose uppercased catalog starts with that code; -1
            // when none does.
            contactSection = items.get(i).getCatalog().toUpperCase().charAt(0);
            if (contactSection == section) return i;
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    static final class ViewHolder {
        TextView nameView;
        TextView catalogView;
        TextView numberView;
        CheckBox checkBox;
    }

}
