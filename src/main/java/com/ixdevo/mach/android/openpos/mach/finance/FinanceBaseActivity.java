/*
 * Base class for the finance screens. It creates the API service and calls readArguments and then
 * initViews from onCreate, in that order. It also holds a shared three-item popup menu whose
 * positions open the account screen, the finance page, or request an image, plus helpers that open
 * FinanceWebViewActivity and send the "refresh_action" broadcast. Subclasses only fill in the two
 * abstract hooks and use these helpers.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.ImageBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.DensityUtil;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.util.network.LeposApiService;
import com.ixdevo.mach.android.widget.menu.TitleItem;
import com.ixdevo.mach.android.widget.popup.PopupMenu;

import retrofit.Callback;

public abstract class FinanceBaseActivity extends MyActivity implements PopupMenu.ItemSelectedListener {

    private PopupMenu popupMenu;
    /**
     * Computed when the menu is first built and reused by every later showMenu call.
     */
    private int menuYOffsetPx;
    private final float menuYOffsetDp = -5f;
    private final float menuWidthDp = 148f;

    protected LeposApiService financeService;
    protected Activity activity;

    /**
     * protected and shared with subclasses, so FinanceBaseListActivity logs under this same tag.
     */
    protected final String TAG = "FinanceBaseActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The service must exist before initViews, because subclasses start requests from inside
        // initViews.
        financeService = ApiClient.createService();
        activity = this;

        // Arguments are read first, so subclasses can use intent data (for example
        // FinanceBuyActivity's loanData) while building views.
        readArguments();
        initViews();
    }

    @Override
    public void handleCommand(ApiResult result) {}

    protected abstract void initViews();

    protected abstract void readArguments();

    /**
     * 展示popupmenu
     */
    protected void showMenu(View anchor) {
        // The menu and its offset are built only once per activity; later calls reuse them and
        // only show the menu again.
        if (popupMenu == null) {
            popupMenu = new PopupMenu(this);
            popupMenu.addItem(new TitleItem(getString(R.string.finance_my_account), getResources().getDrawable(R.drawable.icon_finance_account)));
            popupMenu.addItem(new TitleItem(getString(R.string.finance_i_want), getResources().getDrawable(R.drawable.icon_finance_edit)));
            popupMenu.addItem(new TitleItem(getString(R.string.finance_secure), getResources().getDrawable(R.drawable.icon_finance_secure)));
            popupMenu.setWidth(DensityUtil.dpToPx(this, menuWidthDp));
            menuYOffsetPx = DensityUtil.dpToPx(this, menuYOffsetDp);
        }
        popupMenu.setItemSelectedListener(this);
        popupMenu.showAsDropDown(anchor, 0, menuYOffsetPx);
    }

    @Override
    public void onItemSelected(TitleItem item, int position) {
        switch (position) {
            case 0:
                openAccount();
                break;
            case 1:
                openPage();
                break;
            case 2:
                requestImage();
                break;
        }
    }

    protected void openAccount() {
        startActivity(new Intent(this, FinanceAccountActivity.class));
    }

    protected void requestImage() {
        PosCommonUtils.showQueryProgress(activity);
        // A progress indicator is shown first; the result goes to imageCallback.
        financeService.getAnsureImage(imageCallback);
    }

    Callback<DataResponseBean<ImageBean>> imageCallback = new FinanceBaseImageCallback(this, this);

    protected void openPage() {
        // When already on FinancePageActivity, the menu item does nothing, so no second copy is
        // stacked.
        if (!(this instanceof FinancePageActivity)) {
            startActivity(new Intent(this, FinancePageActivity.class));
        }
    }

    @Override
    public String trim(TextView textView) {
        return textView.getText().toString().trim();
    }

    protected boolean isTrueFlag(String flag) {
        // Only "1" (case-insensitive) is true; null, "" and any other value give false.
        return TextUtils.isEmpty(flag) ? false : flag.equalsIgnoreCase("1");
    }

    protected void openWebPage(String url, String title) {
        // No suffix and addAuth true are passed on, so this is the default way to open a page.
        openWebPageWithSuffix(url, "", title);
    }

    protected void openWebPageAuth(String url, String title, boolean addAuth) {
        openWebPageFull(url, "", title, addAuth);
    }

    protected void openWebPageWithSuffix(String url, String urlSuffix, String title) {
        openWebPageFull(url, urlSuffix, title, true);
    }

    protected void openWebPageFull(String url, String urlSuffix, String title, boolean addAuth) {
        String parameters = "";
        if (!TextUtils.isEmpty(urlSuffix)) {
            // The suffix is appended with no separator, so the caller adds any needed "?" or "&"
            // itself; for example url plus "loanId=7" becomes url followed directly by "loanId=7".
            parameters = url + urlSuffix;
        }
        else {
            parameters = url;
        }
        Intent intent = new Intent(this, FinanceWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", parameters);
        // The add_auth extra is only written when it is false, so a missing extra means the
        // default set by FinanceWebViewActivity.
        if (!addAuth) {
            intent.putExtra("add_auth", addAuth);
        }
        startActivity(intent);
    }

    protected void sendRefreshBroadcast() {
        AppLog.logInfo(TAG, "sending cast");
        // A global broadcast with the action that FinanceAccountActivity's receiver filters on.
        sendBroadcast(new Intent("refresh_action"));
    }

}
