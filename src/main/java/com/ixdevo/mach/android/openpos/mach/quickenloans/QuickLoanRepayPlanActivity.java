/*
 * Shows the repayment plan for one loan application as a list. onCreate reads the application ID
 * from the intent, shows a progress dialog and asks the API client for the repayment list. The
 * answer goes to a Retrofit callback that holds this activity. The list's empty view is shown
 * until the adapter has rows.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.RepayPlanBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.topbar.TopBar;
import com.ixdevo.mach.android.widget.topbar.TopBarListener;

import java.util.List;

import retrofit.Callback;

public class QuickLoanRepayPlanActivity extends MyActivity {
    ListView planListView;
    RepayPlanAdapter repayPlanAdapter;
    TopBar topBar;
    String applyId;

    private final String TAG = "QuickLoanRepayPlanActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickloan_repayplan);

        planListView = (ListView) findViewById(R.id.list_view);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setActionListener(topBarListener);
        topBar.setTitle(getString(R.string.lepos_quickloan_repayplan));
        topBar.setBackgroundColor(getResources().getColor(R.color.common_theme_shuabao_color));
        repayPlanAdapter = new RepayPlanAdapter(this);

        // The empty view must be set before data arrives, so an empty or failed fetch still shows
        // tv_empty, not a blank list.
        planListView.setEmptyView(findViewById(R.id.tv_empty));
        planListView.setAdapter(repayPlanAdapter);
        // If the extra is missing, applyId is null and is passed to the request as it is.
        applyId = getIntent().getStringExtra("apply_id");
        AppLog.logInfo(TAG, "mapplyId=" + applyId);
        showProgressDialog();
        ApiClient.createService().getRepaymentList(applyId, planCallback);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only updates applyId; no new request is made, so the list keeps its earlier data.
        applyId = getIntent().getStringExtra("apply_id");
        AppLog.logInfo(TAG, "mapplyId=" + applyId);
    }

    /**
     * Field initialisers run before onCreate, so the callback already exists when onCreate passes
     * it to the request.
     */
    Callback<DataResponseBean<List<RepayPlanBean>>> planCallback = new RepayPlanCallback(this, this);

    TopBarListener topBarListener = new RepayPlanTopBarListener(this);

    /**
     * Results reach this screen through the Retrofit callback, so the inherited command handler
     * and click handler do nothing.
     */
    @Override
    public void handleCommand(ApiResult result) {
    }

    @Override
    public void onClick(View view) {
    }
}
