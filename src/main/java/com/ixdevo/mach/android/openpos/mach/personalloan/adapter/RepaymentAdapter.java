/*
 * Shows a loan's repayment schedule as one list: a summary row, then one row per repayment, then a
 * row holding a repay button. View types 2, 0 and 1 mark the summary, repayment and button rows.
 * Row positions are shifted by one to index the repayment list. Tapping the button asks for
 * confirmation, then sends a repayment request for the bill id held in the application's loan
 * status. The result is handled by RepaymentCallback, which may hide the button.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanApiFactory;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.LoanStatusContentBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.RepaymentBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class RepaymentAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this list with the loan status's own list, which may be null; the
     * counting and binding code checks for that.
     */
    private List<RepaymentBean> repayments = new ArrayList<>();
    private LoanStatusContentBean loanStatus;

    Context context;

    /**
     * The loan status must be non-null here because its repayments are read at once.
     */
    public RepaymentAdapter(Context context, LoanStatusContentBean loanStatus) {
        this.loanStatus = loanStatus;
        this.repayments = loanStatus.getRepayments();
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v = null;

        if (viewType == 2) {
            v = LayoutInflater.from(this.context)
                    .inflate(R.layout.personal_loan_item_repayment_head, parent, false);
            holder = new RepaymentHeadViewHolder(v);
        } else if (viewType == 1) {
            v = LayoutInflater.from(this.context)
                    .inflate(R.layout.personal_loan_item_repayment_tail, parent, false);
            holder = new RepaymentTailViewHolder(v);
        } else {
            v = LayoutInflater.from(this.context)
                    .inflate(R.layout.personal_loan_item_repayment_mid, parent, false);
            holder = new RepaymentMidViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Chooses the binder by holder class rather than by position, so the holder created for a
        // view type decides what is drawn.
        if (holder instanceof RepaymentHeadViewHolder) {
            bindHeadItem(holder);
        } else if (holder instanceof RepaymentTailViewHolder) {
            bindTailItem(holder);
        } else {
            bindMidItem(holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 repayments there are 5 rows: position 0 gives 2, positions 1 to 3 give 0, and
        // position 4 gives 1. With a null list, position 1 is the button row.
        return position == 0
                ? 2
                : (repayments != null && position < repayments.size() + 1)
                ? 0
                : 1;
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the summary and the button, which are shown even with no
        // repayments.
        return (repayments != null)
                ? repayments.size() + 2
                : 2;
    }

    private int getAdapterPosition(RecyclerView.ViewHolder holder) {
        // Subtracting one skips the summary row, so adapter position 1 maps to repayment index 0.
        return holder.getAdapterPosition() - 1;
    }

    private void bindMidItem(RecyclerView.ViewHolder holder) {
        RepaymentMidViewHolder midHolder = (RepaymentMidViewHolder)holder;
        int position = getAdapterPosition(midHolder);

        // Returns before indexing when there is no data, leaving the row's layout text unchanged.
        if (repayments == null || repayments.size() == 0) return;

        midHolder.tv_due_date_item.setText(repayments.get(position).getRepayDate());
        midHolder.tv_due_item.setText(repayments.get(position).getAmount());
        midHolder.tv_state_item.setText(repayments.get(position).getRepayState());
        midHolder.tv_exact_date_item.setText(repayments.get(position).getActRepayDate());

    }

    private void bindHeadItem(RecyclerView.ViewHolder holder) {
        RepaymentHeadViewHolder headHolder = (RepaymentHeadViewHolder) holder;
        if (loanStatus == null) return;
        int lateDays = loanStatus.getLateDays();
        if (lateDays > 0) {
            headHolder.tv_overdue_days.setVisibility(View.VISIBLE);
            // Puts the overdue day count into a warning sentence. The view is hidden again when it
            // is not overdue, so a recycled holder shows no stale warning.
            headHolder.tv_overdue_days.setText("您已逾期" + lateDays + "天，将对您的征信产生影响，请立即还款");
        } else {
            headHolder.tv_overdue_days.setVisibility(View.GONE);
        }

        // Any exception while filling the fields, such as a null amount, is printed. The fields
        // not yet set keep their earlier text.
        try {
            String amount = loanStatus.getAmount();
            // An empty amount is shown as "0.00" rather than as a blank field.
            if (amount.equals("")) {
                amount = "0.00";
            }
            headHolder.tv_loan_due.setText(amount);
            headHolder.tv_loan_capital.setText(loanStatus.getCapital());
            headHolder.tv_month_fee.setText(loanStatus.getMonthlyFee());
            headHolder.tv_due_date.setText(loanStatus.getRepayDate());
            headHolder.tv_demurrage.setText(loanStatus.getLatefee());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class RepaymentHeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_overdue_days)
        TextView tv_overdue_days;
        @BindView(R.id.tv_loan_due)
        TextView tv_loan_due;
        @BindView(R.id.tv_loan_capital)
        TextView tv_loan_capital;
        @BindView(R.id.tv_month_fee)
        TextView tv_month_fee;
        @BindView(R.id.tv_due_date)
        TextView tv_due_date;
        @BindView(R.id.tv_demurrage)
        TextView tv_demurrage;

        RepaymentHeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    class RepaymentMidViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_due_date_item)
        TextView tv_due_date_item;
        @BindView(R.id.tv_due_item)
        TextView tv_due_item;
        @BindView(R.id.tv_state_item)
        TextView tv_state_item;
        @BindView(R.id.tv_exact_date_item)
        TextView tv_exact_date_item;

        RepaymentMidViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The button row shows no loan data; its click is wired in its holder.
     */
    private void bindTailItem(RecyclerView.ViewHolder holder) {

    }


    class RepaymentTailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_go_repayment)
        Button btn_go_repayment;
        RepaymentTailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.btn_go_repayment)
        public void goRepayment() {
            // The repayment is sent only after the user presses the dialog's right-hand button.
            PromptUtil.showCancelOkDialog(context, "提示",
                    "确认后将立即还清账单，是否现在还款？", new CustomConfirmDialog.CustomConfirmDialogAdapter() {
                        @Override
                        public void onRightClick(View clickView) {
                            super.onRightClick(clickView);
                            // The button is passed along so that a successful response can hide
                            // it.
                            repay(btn_go_repayment);
                        }
                    });
        }

    }

    public void repay(Button button) {
        // This dialog cannot be dismissed by the user. PersonalLoanCallback closes it when the
        // response or failure arrives.
        PosCommonUtils.showNonCancelableProgress(context, "", context.getString(R.string.hint_processing_pls_wait));
        // Any failure reaching the bill id through the stored loan status leaves it empty, and the
        // request is still sent.
        String billId = "";
        try{
            billId = MyApplication.getInstance().getLoanStatus().getData().getContent().getBillid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN).repayment(
                MyApplication.getInstance().getUserInfo().getUserName(),
                MyApplication.getInstance().getUserInfo().getSessionId(),
                billId
        ).enqueue(new RepaymentCallback(this, button));
    }
}
