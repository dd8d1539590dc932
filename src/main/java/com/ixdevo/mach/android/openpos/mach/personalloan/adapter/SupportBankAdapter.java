/*
 * Lists supported banks, each row showing a name and a logo loaded by URL. Clicking a row reports
 * its position to the listener given to the constructor, through a BankItemClickListener made for
 * that position.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.SupportBankBean;
import com.ixdevo.mach.android.util.image.ImageLoader2;

import java.util.List;

/**
 * 支持银行列表适配器
 */

public class SupportBankAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<SupportBankBean> bankList;

    public interface OnBankClickListener {
        void onItemClick(int position);
    }

    /**
     * Left package-private so that BankItemClickListener can call it directly.
     */
    OnBankClickListener listener = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBankViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createBankViewHolder is the only factory and there is one view
        // type.
        bindBank((BankViewHolder) holder, position);
    }

    public SupportBankAdapter(Context context, List<SupportBankBean> bankList, OnBankClickListener listener) {
        this.context = context;
        this.bankList = bankList;
        this.listener = listener;
    }

    public BankViewHolder createBankViewHolder(ViewGroup parent, int viewType) {
        return new BankViewHolder(LayoutInflater.from(this.context)
                .inflate(R.layout.bank_list_item, parent, false));
    }

    public void bindBank(BankViewHolder holder, int position) {
        // A null entry is skipped, so a recycled holder keeps whatever it last showed and has no
        // new click listener.
        final SupportBankBean bank = bankList.get(position);
        if (bank != null) {
            String bankName = bank.getBankName();
            String bankLogo = bank.getBankLogo();
            holder.bankNameView.setText(bankName);
            // The click target is the logo's parent view. The position is fixed when the row is
            // bound, so the listener gets the index from that bind.
            ImageLoader2.getInstance(context).displayImage(bankLogo, holder.bankLogoView);
            ((View)holder.bankLogoView.getParent()).setOnClickListener(new BankItemClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; the constructor does not check it.
        return bankList.size();
    }

    class BankViewHolder extends RecyclerView.ViewHolder {
        private TextView bankNameView;
        private ImageView bankLogoView;

        public BankViewHolder(View view) {
            super(view);

            // Looked up once per holder and reused each time the holder is rebound.
            bankNameView = (TextView) view.findViewById(R.id.support_bank_name);
            bankLogoView = (ImageView) view.findViewById(R.id.support_bank_icon);
        }
    }

}
