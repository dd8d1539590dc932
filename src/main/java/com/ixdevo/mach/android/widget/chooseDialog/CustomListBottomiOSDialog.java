/*
 * Bottom-anchored menu of string rows, with an optional content line above them and a cancel label
 * below. The constructor only stores its arguments. onCreate sizes the window, applies the
 * cancelable flag and shows or hides the content text and the list. It then builds the adapter
 * with a flag telling it whether the rows are the topmost block. Row taps go to an item click
 * listener built with this dialog, and the cancel label dismisses the dialog and calls onCancel
 * with its own text.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;

import java.util.ArrayList;

public class CustomListBottomiOSDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private TextView cancelView;
    private TextView contentView;

    private String cancelLabel;
    private String content;
    private boolean cancelable;

    private StringItemAdapter adapter;
    private ArrayList<String> items;

    Listener listener;
    private ListView listView;

    /**
     * cancelable is applied in onCreate to both touches outside the window and the back key.
     */
    public CustomListBottomiOSDialog(Context context, boolean cancelable, String content, String cancelLabel, ArrayList<String> items) {
        super(context, R.style.NewCustomDialog);
        this.context = context;
        this.cancelable = cancelable;
        this.content = content;
        this.cancelLabel = cancelLabel;
        this.items = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //不显示标题
        setContentView(R.layout.dialog_custom_bottom_list_ios);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.DialogBottomInOut);
        getWindow().setGravity(Gravity.BOTTOM);

        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);

        contentView = (TextView) findViewById(R.id.tv_content_txt);
        cancelView = (TextView) findViewById(R.id.tv_cancel_text);
        listView = (ListView) findViewById(R.id.listview);

        cancelView.setText(cancelLabel);
        cancelView.setOnClickListener(this);

        // The content text is shown only when non-empty; otherwise its view is GONE and the rows
        // start at the top of the panel.
        if(TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        }else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        }
        // The list is hidden when items is null or empty, leaving only the content line and the
        // cancel label.
        if(items != null && items.size() > 0){
            listView.setVisibility(View.VISIBLE);
        }else {
            listView.setVisibility(View.GONE);
        }

        // The adapter rounds the first row only when no content line sits above it.
        adapter = new StringItemAdapter(context, contentView.getVisibility() == View.GONE);
        adapter.setItems(items);
        listView.setAdapter(adapter);

        // With content visible, a ViewStub header is added. ListView counts header views in the
        // positions it passes to item click callbacks, so item i then arrives as position i + 1;
        // without content it arrives as i.
        if(contentView.getVisibility() != View.GONE) {
            listView.addHeaderView(new ViewStub(context));
        }

        listView.setOnItemClickListener(new BottomIosListItemClickListener(this));
    }

    /**
     * Returns this for chaining; the field is read at tap time, so the listener can be set or
     * replaced while the dialog is showing.
     */
    public CustomListBottomiOSDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {

        // Only the cancel label is registered with this handler. It dismisses first, then passes
        // the label text to onCancel, whose return value is ignored here.
        switch (v.getId()) {
            case R.id.tv_cancel_text:
                CustomListBottomiOSDialog.this.dismiss();
                if (listener != null) {
                    listener.onCancel(cancelLabel);
                }
                break;
        }
    }

    /**
     * Neither boolean result is read by this class.
     */
    public interface Listener {
        boolean onItemSelected(View view, int which, String selected);
        boolean onCancel(String cancel);
    }

    /**
     * Returns false from both callbacks and does nothing else.
     */
    public static class EmptyListener implements Listener {
        @Override
        public boolean onItemSelected(View view, int which, String selected) {
            return false;
        }

        @Override
        public boolean onCancel(String cancel) {
            return false;
        }
    }

    private static class StringItemAdapter extends BaseAdapter {
        private ArrayList<String> items = new ArrayList<>();
        private Context context;
        boolean roundedCorners;
        LayoutInflater inflater;

        public StringItemAdapter(Context context, boolean roundedCorners) {
            this.context = context;
            this.roundedCorners = roundedCorners;
            inflater = LayoutInflater.from(this.context);
        }

        /**
         * Stores the caller's list itself; null keeps the current empty list, so the adapter shows
         * zero rows.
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

            // The first matching branch sets the background. The single-item and first-row shapes
            // apply only when roundedCorners is set, and the last row otherwise gets the bottom
            // shape. With no content and 3 items, rows 0, 1 and 2 get top, middle and bottom. With
            // content shown and 1 item, row 0 is also the last and gets the bottom shape.
            if(roundedCorners && items.size() == 1) {
                holder.rowRoot.setBackgroundResource(R.drawable.item_layout_single_selector);
            }else if(roundedCorners && position == 0) {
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
