/*
 * Shows the list of banks supported for quick payment and lets the user pick one. onCreate sets
 * the layout and then calls onPayPrepared, onPayCancelled and onPayFailed in that order. The first
 * reads the bank list from the Intent extra, the second builds the adapter and the list click
 * handling from it, and the third wires the action bar. BankListAdapter renders each item with a
 * bank logo and its toString text. A tap hands the bank back through BankItemClickListener.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqSupportQpayBankListBean;
import com.ixdevo.mach.android.openpos.pay.PayBaseActivity;
import com.ixdevo.mach.android.util.BankCardUtil;
import com.ixdevo.mach.android.widget.CommonActionBar;

import java.util.ArrayList;

/**
 * 说明 ：支持的银行卡列表
 */

public class SupportBankListActivity extends PayBaseActivity {

    /**
     * Filled from the "key_support_bank_serializable" Intent extra, and null when that extra is
     * absent.
     */
    private ArrayList<ReqSupportQpayBankListBean.SupportQpayBankItem> bankItems;
    private ListView listView;
    private BankListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_bank_list);

        // The order matters here. onPayCancelled reads bankItems, which onPayPrepared sets, and
        // both view lookups need the content view set above.
        onPayPrepared();
        onPayCancelled();
        onPayFailed();
    }

    @Override
    protected void onPayPrepared() {
        super.onPayPrepared();
        // Because of erasure, this cast checks only that the extra is an ArrayList. A list holding
        // another element type passes here, and getView's instanceof check then skips those
        // elements.
        bankItems = (ArrayList<ReqSupportQpayBankListBean.SupportQpayBankItem>)getIntent().getSerializableExtra("key_support_bank_serializable");
    }

    @Override
    protected void onPayCancelled() {
        super.onPayCancelled();
        listView = (ListView) findViewById(R.id.list_view);

        adapter = new BankListAdapter<>(this);
        // A null bankItems leaves the adapter's empty list in place, so the screen shows no rows
        // instead of failing.
        adapter.setItems(bankItems);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new BankItemClickListener(this));
    }

    @Override
    protected void onPayFailed() {
        super.onPayFailed();

        // commonActionBar is not declared in this class and is assigned from the layout here.
        commonActionBar = (CommonActionBar) findViewById(R.id.actionbar);
        commonActionBar.setOnActionBarClickListener(new SupportBankActionBarListener(this));
    }

    /**
     * A generic list adapter over an ArrayList. Rows are filled in only for SupportQpayBankItem
     * elements, and the row position doubles as the item id.
     */
    private static class BankListAdapter<E> extends BaseAdapter {

        private ArrayList<E> items = new ArrayList<>();

        private Context context;
        LayoutInflater inflater;

        public BankListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        /**
         * A null argument keeps the current list, but observers are notified either way.
         */
        public void setItems(ArrayList<E> items) {
            if (items != null) {
                // The caller's list is kept by reference, not copied, so later changes to it
                // appear after the next notifyDataSetChanged.
                this.items = items;
            }
            notifyDataSetChanged();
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
            BankItemViewHolder holder ;
            // Rows are recycled. A new row inflates the layout once and caches its logo and text
            // views in a holder stored as the view tag, and a reused row reads that holder back.
            if (convertView == null) {
                holder = new BankItemViewHolder();
                convertView = inflater.inflate(R.layout.layout_item_support_bank, null);
                holder.logo = (ImageView) convertView.findViewById(R.id.iv_bank_logo);
                holder.info = (TextView) convertView.findViewById(R.id.tv_bankcard_info);
                convertView.setTag(holder);
            } else {
                holder = (BankItemViewHolder) convertView.getTag();
            }

            E item = items.get(position);

            // An element of any other type leaves a recycled row showing its previous content.
            if (item instanceof ReqSupportQpayBankListBean.SupportQpayBankItem) {
                ReqSupportQpayBankListBean.SupportQpayBankItem bankItem = (ReqSupportQpayBankListBean.SupportQpayBankItem)item;
                holder.logo.setVisibility(View.VISIBLE);
                holder.logo.setImageResource(BankCardUtil.bankLogoResId(bankItem.getBank_code(), true));
                holder.info.setText(bankItem.toString());
            }

            return convertView;
        }


        private static class BankItemViewHolder {
            private ImageView logo;
            private TextView info;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        initPollTimer();
    }

    private void initPollTimer() {
    }
}
