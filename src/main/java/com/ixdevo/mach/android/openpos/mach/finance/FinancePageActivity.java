/*
 * Main finance screen: it loads pages of loans and the commercial ads into one pull-to-refresh
 * list through financeService. initViews sets up the list, adapter and listeners, then requests
 * the current page and the ads. loansCallback and commercialCallback receive the replies, and ad
 * clicks go to AdvertClickListener.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.app.Activity;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.CommercialBean;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.FinanceLoansResponseBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonActionBar;

import java.util.List;

import retrofit.Callback;

public class FinancePageActivity extends FinanceBaseListActivity {

    CommonActionBar actionBar;
    /**
     * 商户信息
     */
    List<CommercialBean.CommercialInfo> commercialInfos;

    private final String tag = "FinancePageActivity";
    FinancePageAdapter adapter;

    Activity activity2;

    /**
     * 商户信息
     */
    CommercialBean commercialBean;

    CommonActionBar.ActionBarClickAdapter actionBarListener = new FinancePageListener(this);

    Callback<DataResponseBean<FinanceLoansResponseBean>> loansCallback =
            new FinanceLoansCallback(this, this);

    Callback<DataResponseBean<CommercialBean>> commercialCallback =
            new CommercialCallback(this, this);

    PhotosPagerAdapter.OnPhotoClickListener adapterListener = new AdvertClickListener(this);

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_financepage);
        // activity2 is set here because loadPage uses it for the progress dialog, so loadPage
        // needs initViews to have run first.
        activity2 = this;

        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        adapter = new FinancePageAdapter(this);
        adapter.setItemClickListener(adapterListener);
        listView.setOnRefreshListener(onRefreshListener);
        // The empty_text view is shown while the list has no items.
        listView.setEmptyView(findViewById(R.id.empty_text));

        actionBar = (CommonActionBar) findViewById(R.id.actionbar);
        actionBar.setOnActionBarClickListener(actionBarListener);
        listView.setAdapter(adapter);

        loadPage(currentPage);
        loadCommercial();
    }

    @Override
    protected void readArguments() {

    }

    @Override
    protected void loadPage(int page) {
        if (defaultPage == 1) {
            PosCommonUtils.showQueryProgress(activity2);
        }

        // The first argument is always "0"; the page number and pageSize are sent as strings.
        this.financeService.getLoanList("0", page + "", pageSize + "", loansCallback);

        // When defaultPage is 2, each page load also reloads the ads.
        if (defaultPage == 2) {
            loadCommercial();
        }
    }



    private void loadCommercial() {
        financeService.getCommercialAds(commercialCallback);
    }

    @Override
    public void onClick(View v) {

    }
}
