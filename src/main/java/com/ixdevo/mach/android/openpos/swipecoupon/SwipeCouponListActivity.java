/*
 * Drives the swipe-coupon screen. onCreate wires the views, attaches SwipeCouponAdapter with
 * TaskClickHandler, and then issues two requests back to back: one for the task list and one for
 * the balance. TaskListCallback hands the tasks to the adapter, and BalanceCallback fills the
 * amount, symbol and tips views, which are package-visible for that reason. The help icon and the
 * go-swipe button open a help page and IncomeInputActivity. The action bar opens the record page
 * or finishes the screen.
 */
package com.ixdevo.mach.android.openpos.swipecoupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.BridgeActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.textview.CustomTextView;

public class SwipeCouponListActivity extends BridgeActivity {

    private CommonActionBar actionBar;
    private CustomTextView goSwipeView;
    RecyclerView recyclerView;
    SwipeCouponAdapter adapter;
    private ImageView helpIcon;
    CustomTextView moneyView, tipsView, symbolView;
    LinearLayout balanceLayout;
    String TAG = "SwipeCouponListActivity";

    /**
     * Created by the field initializer, so it exists before onCreate hands it to the adapter.
     */
    SwipeCouponAdapter.ItemClickListener itemClickListener = new TaskClickHandler(this);

    private CommonActionBar.OnActionBarClickListener actionBarListener = new SwipeCouponActionBarListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_card_coupon);
        getWindow().setBackgroundDrawable(null);
        actionBar = (CommonActionBar) findViewById(R.id.actionbar);
        helpIcon = (ImageView) findViewById(R.id.iv_help);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        moneyView = (CustomTextView) findViewById(R.id.tv_money);
        tipsView = (CustomTextView) findViewById(R.id.tv_hint);
        goSwipeView = (CustomTextView) findViewById(R.id.tv_go_swipe);
        balanceLayout = (LinearLayout) findViewById(R.id.layout_balance);
        symbolView = (CustomTextView) findViewById(R.id.tv_symbol);
        goSwipeView.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
        actionBar.setOnActionBarClickListener(actionBarListener);
        actionBar.setDividerColor(getResources().getColor(R.color.divider6));

        //init recycler view
        adapter = new SwipeCouponAdapter(this);
        adapter.setItemClickListener(itemClickListener);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Both requests start here, and each callback's showTasks or showBalance closes the
        // progress dialog its load method opened.
        loadTasks();
        loadBalance();
    }


    @Override
    public void handleCommand(ApiResult apiResult) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_help:
                startWebView(Device.SWIPE_COUPON_ILLU);
                break;
            case R.id.tv_go_swipe:
                startActivityFromStack(IncomeInputActivity.class);
                break;
        }
    }

    private void loadTasks() {
        showProgressDialog();
        String merchantId = myApplication.getUserInfo().getMerchantId();
        // Always requests page "0" along with the merchant id and the device version as a string.
        // No later page is requested from this screen.
        String pageNumber = "0";
        ApiClient.createServiceForUrl(Device.GENERAL_AD_HOST).getSwipeCouponTasks(merchantId, pageNumber, String.valueOf(Device.DEVICE_VERSION), new TaskListCallback(this, this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener drops the adapter's reference to TaskClickHandler, which holds
        // this activity. Later clicks are then only logged by the adapter.
        if (adapter != null) {
            adapter.setItemClickListener(null);
        }
    }

    private void loadBalance() {
        showProgressDialog();
        // The result is applied by BalanceCallback, which skips view updates once this activity is
        // finishing.
        String merchantId = myApplication.getUserInfo().getMerchantId();
        ApiClient.createServiceForUrl(Device.GENERAL_AD_HOST).getSwipeCouponBalance(merchantId, new BalanceCallback(this, this));
    }
}
