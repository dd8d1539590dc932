/*
 * Shows the loan's repayment schedule in a vertical list built from the loan status content cached
 * on the application object; if none is cached, no adapter is attached. Clicks on the action bar
 * go to LoanRepaymentActionBarListener.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.personalloan.adapter.RepaymentAdapter;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.LoanStatusContentBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.view.DividerItemDecoration;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class LoanRepaymentActivity extends LoanBasicActivity{

    @BindView(R.id.actionbar)
    CommonActionBar commonActionBar;

    @BindView(R.id.list_repayment)
    RecyclerView recyclerView;

    private RepaymentAdapter adapter;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.personal_loan_repayment_bill);
        ButterKnife.bind(this);

        initAll();
    }

    @Override
    protected void initView() {
        super.initView();

        // context must be set here because showRepaymentList builds the adapter and the divider
        // with it.
        context = this;

        commonActionBar.setOnActionBarClickListener(new LoanRepaymentActionBarListener(this));


    }

    @Override
    protected void initData() {
        super.initData();

        if (myApplication.getLoanStatus() != null){
            showRepaymentList(myApplication.getLoanStatus().getData().getContent());
        }

    }

    /**
     * The first call creates the adapter, a linear layout manager and a divider in
     * R.color.divider, then attaches them. Later calls only ask the existing adapter to redraw, so
     * the data argument is used only on the first call and the divider is never added twice.
     */
    private void showRepaymentList(LoanStatusContentBean data){
        if(adapter == null){
            adapter = new RepaymentAdapter(context,data);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(new DividerItemDecoration(context,0,1, ContextCompat.getColor(context,R.color.divider)));
            recyclerView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

}
