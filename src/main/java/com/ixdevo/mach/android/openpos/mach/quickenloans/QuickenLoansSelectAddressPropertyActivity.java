/*
 * Lets the user pick one housing type from six fixed labels in a single-choice list, with a check
 * mark beside the current choice. The starting choice comes from the shared loan info's house
 * type. Top-bar actions and row taps go to separate listener objects that receive this activity.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class QuickenLoansSelectAddressPropertyActivity extends MyActivity {
    private TopBar topBar;

    private ListView listView;
    /**
     * Labels in display order; a row's list position is its index in this array.
     */
    static String houseTypeOptions[] = new String[]{
            "租房",
            "自置有按揭",
            "自置无按揭",
            "亲戚所有",
            "宿舍",
            "其他"
    };

    PropertyOptionAdapter adapter;
    String selectedValue;
    int defaultIndex = 0;
    int selectedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quicken_loans_application_select_address_property);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setRightButtonVisible(true);
        topBar.setActionListener(new PropertyTopBarListener(this));

        // Stored house types are treated as 1-based: code 3 checks position 2, the third label. A
        // stored 0 gives -1, so no row is checked.
        selectedIndex = myApplication.getQuickenLoansInfo().getAddressHouseType() - 1;
        selectedValue = new String();

        listView = (ListView) findViewById(R.id.quicken_loans_select_address_property_listView);
        adapter = new PropertyOptionAdapter(_this, houseTypeOptions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PropertyItemClickListener(this));
    }

    /**
     * No view on this screen is registered with the activity as its click listener, so this switch
     * only falls through.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void handleCommand(ApiResult apiResult) {
    }

    /**
     * Adapter over the label array that draws a check beside the row matching the activity's
     * selectedIndex. It reads that field again every time a row is bound.
     */
    class PropertyOptionAdapter extends BaseAdapter {
        private Context context;
        private String[] items;

        public PropertyOptionAdapter(Context context, String[] items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private final class ViewHolder {
            private ImageView checkIcon;
            private TextView label;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through a ViewHolder kept in the view's tag, so view lookups
            // happen only when a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.quicken_loans_single_select_list_item, null);
                holder.checkIcon = convertView.findViewById(R.id.quicken_loans_single_select_list_item_imageView);
                holder.label = convertView.findViewById(R.id.quicken_loans_single_select_list_item_textView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.label.setText(items[position]);
            // The icon is hidden before the test because a recycled row may still show a check
            // from its earlier position.
            holder.checkIcon.setVisibility(View.GONE);
            if (selectedIndex == position) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
}
