/*
 * Shows the banks that can be chosen for withholding and returns the one the user picks. Creating
 * the activity binds its views and calls initAll. The action-bar handler is installed in initView,
 * and initData shows a blocking progress dialog and requests the bank list with the user's name
 * and session. setupBankList builds the RecyclerView on its first call. A tap puts the chosen
 * bank's code and name into the application's extras map, sets the application's result intent
 * with RESULT_OK, and closes the screen.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.personalloan.adapter.SupportBankAdapter;
import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanApiFactory;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.SupportBankBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.view.DividerItemDecoration;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonActionBar;

import java.util.List;

public class SelcetBankCardActivity extends LoanBasicActivity implements SupportBankAdapter.OnBankClickListener {

    @BindView(R.id.list_support_bank)
    RecyclerView recyclerView;
    @BindView(R.id.actionbar)
    CommonActionBar commonActionBar;

    /**
     * This stays null until setupBankList first runs, and that null check decides whether the list
     * is built or only refreshed.
     */
    SupportBankAdapter bankAdapter;

    /**
     * onItemClick reads the tapped bank from here by position, so it must hold the same list, in
     * the same order, as the adapter.
     */
    List<SupportBankBean> bankList;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_select_bank);
        ButterKnife.bind(this);
        // context is assigned before initAll, because the setup steps it triggers use this field.
        context = this;


        // initAll runs after ButterKnife.bind, so the bound recyclerView and action bar are
        // already set when initView and initData use them.
        initAll();
    }

    @Override
    protected void initView() {
        super.initView();
        commonActionBar.setOnActionBarClickListener(new SelectBankCardActionBarListener(this));

    }

    @Override
    protected void initData() {
        super.initData();

        loadSupportBanks();

    }

    void setupBankList(List<SupportBankBean> bankBeans) {
        // The first call creates the adapter with the given list, sets a vertical layout, adds a
        // divider and attaches the adapter.
        if (bankAdapter == null) {
            bankAdapter = new SupportBankAdapter(context, bankBeans, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));        // 垂直滚动效果
            recyclerView.addItemDecoration(new DividerItemDecoration(context,
                    0, 1, ContextCompat.getColor(context, R.color.divider)));
            recyclerView.setAdapter(bankAdapter);
        } else {
            // Later calls only notify the adapter, so the list passed in is not used; the adapter
            // keeps the list instance it was created with.
            bankAdapter.notifyDataSetChanged();
        }
    }

    private void loadSupportBanks() {
        // The progress dialog cannot be cancelled, so the user has to wait for the request
        // callback.
        PosCommonUtils.showNonCancelableProgress(this, "", getString(R.string.hint_processing_pls_wait));
        PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN).getWithholdBanks(myApplication.getUserInfo().getUserName(),
                myApplication.getUserInfo().getSessionId()
        ).enqueue(new BankListCallback(this));
    }

    @Override
    public void onItemClick(int position) {
        // The bank code and name go into the application's shared extras map, and the result
        // intent set below is the application's own intent rather than a new one built here.
        myApplication.getExtras().put("bankCode", bankList.get(position).getBankCode());
        myApplication.getExtras().put("bankName", bankList.get(position).getBankName());
        setResult(RESULT_OK, myApplication.getResultIntent());
        finish();
    }
}
