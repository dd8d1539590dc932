/*
 * Lets the user pick how long they have lived at the address from five fixed ranges, shown as a
 * single-choice list with a check on the current pick. It starts from the shared loan info's live
 * time. Top-bar actions and row taps are handed to separate listener objects built with this
 * activity.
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

public class QuickenLoansSelectLiveTimeActivity extends MyActivity {
    private TopBar topBar;

    private ListView listView;
    /**
     * Five ranges from shortest to longest; list positions 0 to 4 map to these entries.
     */
    static String liveTimeOptions[] = new String[]{
            "一年以下",
            "1-2年",
            "2-3年",
            "3-5年",
            "5年以上"
    };

    LiveTimeOptionAdapter adapter;
    String selectedValue;
    int defaultIndex = 0;
    int selectedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quicken_loans_application_select_livetime);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setRightButtonVisible(true);
        topBar.setRightText("保存");
        topBar.setActionListener(new LiveTimeTopBarListener(this));

        // The stored live time is treated as 1-based: code 1 checks the first range and code 5 the
        // last. A stored 0 leaves no row checked.
        selectedIndex = myApplication.getQuickenLoansInfo().getAddressHouseLiveTime() - 1;
        selectedValue = new String();

        listView = (ListView) findViewById(R.id.quicken_loans_select_livetime_listView);
        adapter = new LiveTimeOptionAdapter(_this, liveTimeOptions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LiveTimeItemClickListener(this));
    }

    /**
     * Nothing on this screen registers the activity as a click listener, so no id is ever matched
     * here.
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
     * Binds each range label and shows the check only on the row whose position equals
     * selectedIndex at the moment it is bound.
     */
    class LiveTimeOptionAdapter extends BaseAdapter {
        private Context context;
        private String[] items;

        public LiveTimeOptionAdapter(Context context, String[] items) {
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
            ViewHolder holder = null;
            // A row is inflated and its views cached in a ViewHolder tag only when the list has no
            // recycled view to hand over.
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
            // This reset comes first; without it, a reused row could keep a check mark left over
            // from another position.
            holder.checkIcon.setVisibility(View.GONE);
            if (selectedIndex == position) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
}
