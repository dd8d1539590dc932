/*
 * Centered list dialog of string rows with an optional title and message block above them. The
 * constructor stores its arguments. onCreate fills the title and message, hides each empty one,
 * and hides the whole block when both are empty. It then builds the adapter with a flag telling it
 * whether the rows are the topmost block. Row taps go to an item click listener built with this
 * dialog.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;

import java.util.ArrayList;

public class CustomListCenterDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private LinearLayout titleMsgLayout;
    private TextView titleView;
    private TextView messageView;

    private String title;
    private String message;
    private boolean cancelable;

    private CenterItemAdapter adapter;
    private ArrayList<String> items;

    Listener listener;
    private ListView listView;

    public CustomListCenterDialog(Context context, boolean cancelable, String title, String message, ArrayList<String> items) {
        super(context, R.style.NewCustomDialog);
        this.context = context;
        this.cancelable = cancelable;
        this.title = title;
        this.message = message;
        this.items = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //不显示标题
        setContentView(R.layout.dialog_custom_center_list_confirm);

        // Only width and height are set here; gravity and animation come from the window defaults
        // and the dialog style.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // cancelable governs both touches outside the window and the back key.
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);

        titleMsgLayout = (LinearLayout) findViewById(R.id.ll_title_msg);

        titleView = (TextView) findViewById(R.id.tv_title);
        messageView = (TextView) findViewById(R.id.tv_message);

        titleView = (TextView) findViewById(R.id.tv_title);
        // An empty title or message hides only its own view; the surrounding block stays visible
        // unless both are empty.
        if(TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        }else {
            titleView.setText(title);
        }
        messageView = (TextView) findViewById(R.id.tv_message);
        if(TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        }else {
            messageView.setText(message);
        }

        // When both texts are empty the whole block is GONE, and the adapter below reads exactly
        // that state.
        if(TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
            titleMsgLayout.setVisibility(View.GONE);
        }
        
        listView = (ListView) findViewById(R.id.listview);
        // The rounding flag is read from the block's visibility, so it has to be computed after
        // the check above.
        adapter = new CenterItemAdapter(context, titleMsgLayout.getVisibility() == View.GONE);
        adapter.setItems(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CenterListItemClickListener(this));
    }

    public CustomListCenterDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The boolean result is not read by this class.
     */
    public interface Listener {
        boolean onItemSelected(View view, int which, String selected);
    }

    private static class CenterItemAdapter extends BaseAdapter {
        private ArrayList<String> items = new ArrayList<>();
        private Context context;
        LayoutInflater inflater;
        boolean roundedCorners;

        public CenterItemAdapter(Context context, boolean roundedCorners) {
            this.context = context;
            this.roundedCorners = roundedCorners;
            inflater = LayoutInflater.from(this.context);
        }

        /**
         * Stores the caller's list itself; null keeps the current empty list, so no rows are
         * shown.
         */
        public void setItems(ArrayList<String> items) {
            if(items != null)
                this.items = items;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if(convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.dialog_listview_item_layout, null);
                holder.rowRoot = (RelativeLayout) convertView.findViewById(R.id.rl_item_root);
                holder.label = (TextView) convertView.findViewById(R.id.tv_item_txt);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }
            holder.label.setText(items.get(position));

            // There is no single-row shape here. With roundedCorners, a one-item list takes the
            // top shape because the first branch wins; without it, that row is the last and gets
            // the bottom shape. With the block shown and 3 items, the rows get middle, middle and
            // bottom.
            if(roundedCorners && position == 0) {
                holder.rowRoot.setBackgroundResource(R.drawable.item_layout_top_selector);
            }else if(position == items.size() - 1){
                holder.rowRoot.setBackgroundResource(R.drawable.item_layout_bottom_selector);
            }else {
                holder.rowRoot.setBackgroundResource(R.drawable.item_layout_selector);
            }
            return convertView;
        }

        private static class ViewHolder {
            private RelativeLayout rowRoot;
            private TextView label;
        }
    }
}
