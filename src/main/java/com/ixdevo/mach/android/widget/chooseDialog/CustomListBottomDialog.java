/*
 * Bottom-anchored selection dialog that lists items of any type under a header row with left,
 * center and right text controls. The constructors only store the texts and hand the item list to
 * an inner adapter. The views are looked up, filled and wired in onCreate, so setListener and
 * setIconResources must run before the dialog is first shown for icons to appear. Header taps
 * dismiss the dialog and then report to the Listener, while row taps go to a separate item click
 * listener built with this dialog. A static flag shared by all instances picks the row layout each
 * adapter inflates.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBoundQpayBankCardBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqSupportQpayBankListBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayProductData;
import com.ixdevo.mach.android.util.BankCardUtil;
import com.ixdevo.mach.android.util.DensityUtil;

import java.util.ArrayList;

public class CustomListBottomDialog<T> extends Dialog implements View.OnClickListener {
    private Context context;
    
    private TextView leftButton;
    private TextView centerTextView;
    private TextView closeButton;
    private TextView rightButton;
    private String leftText;
    private String centerText;
    private String rightText;
    
    private ItemAdapter<T> adapter;

    /**
     * Package-level access; null means header taps only dismiss.
     */
    Listener listener;
    private ListView listView;

    private int itemCount = 0;
    /**
     * -1 or any other non-positive value means no icon for that control, since applyIcons only
     * loads ids greater than zero.
     */
    private int leftIconRes = -1;
    private int centerIconRes = -1;
    private int rightIconRes = -1;

    /**
     * Static, so it is one value for every dialog in the process. The second constructor
     * overwrites it, the first leaves whatever was last set, and the adapter reads it only when it
     * inflates a new row.
     */
    public static boolean bankCardMode = true;

    public CustomListBottomDialog(Context context, String leftText, String centerText, String rightText, ArrayList<T> items) {
        super(context, R.style.NewCustomDialog);
        this.context = context;
        this.leftText = leftText;
        this.centerText = centerText;
        this.rightText = rightText;
        adapter = new ItemAdapter<>(this.context);
        adapter.setItems(items);
        if(items != null){
            itemCount = items.size();
        }
    }

    /**
     * Same as the other constructor, except it also writes the shared static row-layout flag,
     * which then stays in force for later dialogs built with the first constructor.
     */
    public CustomListBottomDialog(Context context, boolean bankCardMode, String leftText, String centerText, String rightText, ArrayList<T> items) {
        super(context, R.style.NewCustomDialog);
        this.context = context;
        this.leftText = leftText;
        this.centerText = centerText;
        this.rightText = rightText;
        adapter = new ItemAdapter<>(this.context);
        adapter.setItems(items);
        CustomListBottomDialog.bankCardMode = bankCardMode;
        if(items != null){
            itemCount = items.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_bottom_list_select_layout);
        // Full width with height fitted to content, placed at the bottom with the
        // DialogBottomInOut animation style; touching outside closes it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.DialogBottomInOut);
        getWindow().setGravity(Gravity.BOTTOM);
        // initViews must run first, because bindListeners attaches handlers and the adapter to the
        // view fields that initViews fills.
        initViews();
        bindListeners();

    }

    private void initViews() {
        leftButton = (TextView) findViewById(R.id.tv_left_button);
        centerTextView = (TextView) findViewById(R.id.tv_center_text);
        rightButton = (TextView) findViewById(R.id.tv_rigt_button);
        closeButton = (TextView) findViewById(R.id.tv_rigt_close);

        // Null texts become empty strings, so setText never receives null.
        leftButton.setText(leftText == null ? "" : leftText);
        centerTextView.setText(centerText == null ? "" : centerText);
        rightButton.setText(rightText == null ? "" : rightText);

        // The right button and the close control share one slot. An empty or null rightText shows
        // only the close control, any other text shows only the right button, and both report
        // through onRightClick.
        if(TextUtils.isEmpty(rightText)) {
            rightButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        }else {
            rightButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        }

        // Icons are applied only here during onCreate, so ids set later through setIconResources
        // do not reach views that already exist.
        applyIcons();

        listView = (ListView) findViewById(R.id.listview);
    }

    private void bindListeners(){
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        centerTextView.setOnClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BottomListItemClickListener(this));
    }

    /**
     * Returns this so calls can be chained after the constructor; the declared return type is the
     * raw dialog type.
     */
    public CustomListBottomDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public CustomListBottomDialog setIconResources(int leftRes, int centerRes, int rightRes){
        this.leftIconRes = leftRes;
        this.centerIconRes = centerRes;
        this.rightIconRes = rightRes;
        return this;
    }

    private void applyIcons(){
        try {
            // setCompoundDrawables draws a drawable only within its bounds, so each icon gets
            // square bounds of the size DensityUtil.dpToPx returns for 18 and is placed to the
            // left of its text.
            int sizeInPx = DensityUtil.dpToPx(context, 18.0F);
            if (leftIconRes > 0) {
                Drawable leftDrawable = context.getResources().getDrawable(leftIconRes);
                leftDrawable.setBounds(0, 0, sizeInPx, sizeInPx);
                leftButton.setCompoundDrawables(leftDrawable, null, null, null);
            }
            if (centerIconRes > 0) {
                Drawable centerDrawable = context.getResources().getDrawable(centerIconRes);
                centerDrawable.setBounds(0, 0, sizeInPx, sizeInPx);
                centerTextView.setCompoundDrawables(centerDrawable, null, null, null);
            }
            if (rightIconRes > 0) {
                Drawable rightDrawable = context.getResources().getDrawable(rightIconRes);
                rightDrawable.setBounds(0, 0, sizeInPx, sizeInPx);
                rightButton.setCompoundDrawables(rightDrawable, null, null, null);
            }
        } catch (Resources.NotFoundException e) {
            // All three loads share one try block, so a missing resource skips the icons after it;
            // the dialog still opens.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        // Dismisses before dispatching, so every header tap closes the dialog whether or not a
        // listener is set, and the listener runs after the dismiss call.
        this.dismiss();

        switch (v.getId()) {
            case R.id.tv_left_button:
                if (listener != null) {
                    listener.onLeftClick(v);
                }

                break;
            case R.id.tv_center_text:
                if (listener != null) {
                    listener.onCenterClick(v);
                }
                break;
            // Both the right button and the close control fall through to onRightClick.
            case R.id.tv_rigt_button:
            case R.id.tv_rigt_close:
                if (listener != null) {
                    listener.onRightClick(v);
                }
                break;
        }
    }

    /**
     * onItemClick is not called from this class; row taps are routed through the item click
     * listener set in bindListeners.
     */
    public interface Listener {
        void onRightClick(View rightButton);

        void onItemClick(View view, int position, Object item);

        void onLeftClick(View leftButton);

        void onCenterClick(View centerTextView);
    }

    /**
     * No-op implementation of all four callbacks, for callers that override only the ones they
     * need.
     */
    public static class EmptyListener implements Listener{

        @Override
        public void onLeftClick(View leftButton) {

        }

        @Override
        public void onCenterClick(View centerTextView) {

        }

        @Override
        public void onRightClick(View rightButton) {

        }

        @Override
        public void onItemClick(View view, int position, Object item) {

        }
    }

    /**
     * Static nested adapter, so it holds no reference to a dialog instance and reads the outer
     * static row-layout flag directly.
     */
    private static class ItemAdapter<E> extends BaseAdapter {
        private ArrayList<E> items = new ArrayList<>();
        private Context context;
        LayoutInflater inflater;

        public ItemAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
        }

        /**
         * Keeps the caller's list object itself rather than a copy. Null keeps the current list,
         * which starts empty, so getCount returns 0 instead of throwing.
         */
        public void setItems(ArrayList<E> items) {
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
            // The row position doubles as the id, so ids shift if the list contents change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // View recycling: a row is inflated and its child views cached in a tag holder only
            // when the ListView has no view to reuse.
            if(convertView == null) {
                holder = new ViewHolder();
                // The layout depends on the static flag at the moment each row is first created;
                // reused rows keep the layout they were inflated with.
                if (bankCardMode) {
                    convertView = inflater.inflate(R.layout.layout_item_bottom_list_bankcard, null);
                }else {
                    convertView = inflater.inflate(R.layout.layout_item_bottom_list_loan, null);
                }
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_bank_logo);
                holder.infoText = (TextView) convertView.findViewById(R.id.tv_bankcard_info);

                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }
            // Icon visibility depends on the item's runtime type. SupportQpayBankItem and
            // ProductDataItem rows hide it, and BoundQpayBankCardItem rows show the logo
            // BankCardUtil returns for the bank code. For any other type the icon keeps whatever
            // state the reused row had.
            E item = items.get(position);
            if (item instanceof ReqSupportQpayBankListBean.SupportQpayBankItem) {
                holder.icon.setVisibility(View.GONE);
                holder.icon.setVisibility(View.GONE);
            }else if(item instanceof ReqBoundQpayBankCardBean.BoundQpayBankCardItem) {
                ReqBoundQpayBankCardBean.BoundQpayBankCardItem bankCardItem = (ReqBoundQpayBankCardBean.BoundQpayBankCardItem) item;
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(BankCardUtil.bankLogoResId(bankCardItem.getBank_code(),true));
            } else if (item instanceof RespQpayProductData.ProductDataItem) {
                holder.icon.setVisibility(View.GONE);
            }

            // Row text is the item's toString, so each item class decides what its row says.
            holder.infoText.setText(items.get(position).toString());

            return convertView;
        }

        private static class ViewHolder {
            private ImageView icon;
            private TextView infoText;
        }
    }
}
