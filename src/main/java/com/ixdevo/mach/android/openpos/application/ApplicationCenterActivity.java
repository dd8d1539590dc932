/*
 * Application center screen reached from the bottom bar. It shows a grid of service entries split
 * by section headers, an advertisement banner that is hidden when there is nothing to show, and
 * badges filled in by background queries. onCreate wires the grid and the bottom bar, builds the
 * entry list through initData, and starts several network lookups: function switches, waiting
 * number and general ads through ApiClient callbacks, advertisements through AdvertiseHelper, and,
 * on the TuiTui channel, an update-info request made once per process. Device commands run on
 * CommunicationThread and their tagged replies come back to handleCommand, which dispatches on the
 * tag. Listeners and callbacks are separate classes built with this activity.
 */
package com.ixdevo.mach.android.openpos.application;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.BridgeActivity;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.advertise.AdvertiseHelper;
import com.ixdevo.mach.android.openpos.bean.AdvertiseBean;
import com.ixdevo.mach.android.openpos.bean.AppItemBean;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.FunctionSwitchBean;
import com.ixdevo.mach.android.openpos.bean.NumberBean;
import com.ixdevo.mach.android.openpos.bean.TuiTuiUpdateInfoBean;
import com.ixdevo.mach.android.openpos.channel.ChannelUtils;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.DevicePowerConfirmDialog;
import com.ixdevo.mach.android.widget.bottombar.BottomBar;
import com.ixdevo.mach.android.widget.bottombar.BottomBarListener;
import com.youth.banner.Banner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;

public class ApplicationCenterActivity extends BridgeActivity {

    /**
     * Static, so it outlives each instance for the whole process. It stays true while the channel
     * check or an empty merchant id keeps the request from being sent, so a later instance can
     * still send it.
     */
    public static boolean needCheckTuiTuiUpdate = true;
    private BottomBar bottomBar;
    private DevicePowerConfirmDialog powerConfirmDialog;
    private static final int TAB_INDEX = 1;
    RelativeLayout rootLayout;
    boolean initialized = false;
    RecyclerView recyclerView;
    AppCenterAdapter appAdapter;
    private CommonChooseDialog chooseDialog = null;

    private BottomBarListener bottomBarListener = new ApplicationCenterBottomBarListener(this);

    String logTag = "ApplicationCenterTag";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.application_center);

        // Dropping the window background drawable means only the layout's own backgrounds are
        // drawn.
        getWindow().setBackgroundDrawable(null);

        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rootLayout = (RelativeLayout) findViewById(R.id.layoutRoot);

        appAdapter = new AppCenterAdapter(this);

        Log.d(logTag, " activity id= " + toString());

        // The column count comes from resources, so it can differ by configuration. The span
        // lookup gets the same count, so spans are measured against the grid's real width.
        int columsCount = getResources().getInteger(R.integer.colums_count);
        GridLayoutManager layoutManager = new GridLayoutManager(this, columsCount);
        layoutManager.setSpanSizeLookup(new AppGridSpanLookup(this, columsCount));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(appAdapter);

        bottomBar.setListener(bottomBarListener);
        // initAppList builds a new adapter and sets it on the RecyclerView, so the adapter set
        // above is replaced by one that has the item click listener.
        initData(savedInstanceState);

        View bannerContainer = findViewById(R.id.rl_app_center_banner);
        // The banner starts hidden, and only setupBanner with a non-empty list makes it visible.
        bannerContainer.setVisibility(View.GONE);

        // Only checked once per process
        if (ChannelUtils.isTuiTuiChannel(this) && needCheckTuiTuiUpdate && !TextUtils.isEmpty(myApplication.getUserInfo().getMerchantId())) {
            requestTuiTuiUpdateInfo();
            // Cleared as soon as the request is started, not when it succeeds, so a failed request
            // is not repeated by later instances in this process.
            needCheckTuiTuiUpdate = false;
        }

        AdvertiseHelper.loadAdvertise(new AdvertiseLoadCallback(this));

    }

    /**
     * A null or empty list hides the container, and that is also the case a missing saved list
     * produces in onRestoreInstanceState. Views are looked up under contentView. The image loader
     * and images are set before start(), and the click listener gets the same list as the banner,
     * so a click position indexes into it.
     */
    final void setupBanner(View contentView, List<AdvertiseBean.AdvertiseItemBean> advertiseItemBeans) {
        if (advertiseItemBeans == null || advertiseItemBeans.size() == 0) {
            View bannerContainer = contentView.findViewById(R.id.rl_app_center_banner);
            bannerContainer.setVisibility(View.GONE);
        }
        else {
            View bannerContainer = contentView.findViewById(R.id.rl_app_center_banner);
            bannerContainer.setVisibility(View.VISIBLE);
            Banner banner = (Banner)contentView.findViewById(R.id.app_center_banner);
            banner.setImageLoader(new AdvertiseImageLoader(this));
            banner.setImages(advertiseItemBeans);
            banner.setIndicatorGravity(6);
            banner.start();
            banner.setOnBannerListener(new AdvertiseBannerClickListener(this, advertiseItemBeans));
        }
    }

    private void loadAdvertisements() {
        showAdvertisements("0");
    }

    /**
     * Saved under "adlist" with the instance state and handed back to setupBanner on restore. It
     * starts empty.
     */
    private List<AdvertiseBean.AdvertiseItemBean> advertiseItems = new ArrayList<>();

    public void initData(Bundle savedInstanceState) {

        initAppList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tab 2 matches getCurrentPage, and reselecting it on every resume keeps the bar in step
        // after coming back from another screen.
        bottomBar.selectTab(2);

        MyActivity.APPLICATION_FROM = 1;
        // The message count is asked for on every resume. The reply comes to handleCommand under
        // the same tag, which updates the bottom-bar badge.
        new CommunicationThread(device, commHandler, "queryTuituiMsgCount", myApplication.getUserInfo()
                .getUserName(), myApplication.getUserInfo().getSessionId()).start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (outState != null) {
                // The cast holds because the field is an ArrayList. Any failure is logged and the
                // state is saved without the list.
                outState.putSerializable("adlist", (Serializable) advertiseItems);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            if (savedInstanceState != null) {
                // A missing key gives null, which setupBanner treats like an empty list.
                // rootLayout was set in onCreate, which runs before this method.
                advertiseItems = (List<AdvertiseBean.AdvertiseItemBean>) savedInstanceState.getSerializable("adlist");
                setupBanner(rootLayout, advertiseItems);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                PosCommonUtils.showExitConfirmDialog(this, this, device, deviceIndex);
                break;
        }
        // Returning true for every key consumes them all, so none reaches the default handling.
        // Back only opens the exit confirmation.
        return true;
    }

    @Override
    public void onDestroy() {
        if (powerConfirmDialog != null) {
            powerConfirmDialog.dismiss();
            powerConfirmDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    private void requestTuiTuiUpdateInfo() {
        new CommunicationThread(device, commHandler, "GetTuiTuiUpdateInfo", myApplication.getUserInfo()
                .getMerchantId(), myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionId()).start();
    }

    private void handleTuiTuiUpdateInfo(ApiResult result) {
        TuiTuiUpdateInfoBean tuiTuiUpdateInfoBean = (TuiTuiUpdateInfoBean) result.getModel();
        if (tuiTuiUpdateInfoBean != null) {
            int version = tuiTuiUpdateInfoBean.getVersion();
            // Versions are stored per user name with a default of 0. Example: stored 3 and server
            // 4 sets the show flag and stores 4, while a later reply of 4 is not greater and
            // leaves the flag untouched. Each new version therefore sets the flag once.
            if (version > settingsForNormal.getInt("tuitui_update_version_" + myApplication.getUserInfo().getUserName(), 0)) {
                //有更新版本，则提示
                settingsForNormal.edit().putBoolean("need_show_tuitui_update_info_" + myApplication.getUserInfo().getUserName(), true).commit();
                settingsForNormal.edit().putInt("tuitui_update_version_" + myApplication.getUserInfo().getUserName(), version).commit();
            }

            String style = tuiTuiUpdateInfoBean.getDia_style();
            if (!TextUtils.isEmpty(style)) {
                // Style "1" loads advertisements whatever the version comparison decided.
                if (style.equals("1")) {
                    loadAdvertisements();
                }
            }
        }
    }

    @Override
    public void handleCommand(ApiResult result) {

        // Dispatches on the request tag. Tags not listed here are ignored, and only
        // queryQuickenLoansStatus is passed to the parent.
        if (result.matchesTag("queryTuituiMsgCount")) {
            bottomBar.showTuiTuiMsgCount(_this, myApplication.getSequence());
        } else if (result.matchesTag("queryO2OOrderCount")) {
            bottomBar.updateO2OOrderBadge(_this, myApplication.getRetryCount());
        } else if (result.matchesTag("onBaiduPushMessage")) {
            String showMessage = result.getStringValue("showMessage");
            // A push dialog still on screen is dismissed first, so a new push replaces it instead
            // of stacking.
            if (chooseDialog != null) {
                chooseDialog.dismiss();
            }

            chooseDialog = new CommonChooseDialog(_this, R.layout.choose_dialog_with_title, new AppCenterHomeHandler(this), "提示", null, showMessage, "确定", "取消");
            chooseDialog.show();
        } else if (result.matchesTag("UpdateLedDataAndGetRunInfo")) {
            if (result.getCode() == 0) {
                PosCommonUtils.showTitledDialog(context, "更新广告成功！");
            } else if (result.getCode() == -2) {
                if (TextUtils.isEmpty(result.errorMsg) || TextUtils.isEmpty(result.getStringValue("error_code"))) {
                    PosCommonUtils.showTitledDialog(context, "网络错误，请稍后再试！");
                } else {
                    PosCommonUtils.showResponseErrorDialog(context, result);
                }
            }
        }
        else if(result.matchesTag("GetTuiTuiUpdateInfo")) {
            if (result.getCode() == 0) {
                handleTuiTuiUpdateInfo(result);
            } else {
                PosCommonUtils.showResponseErrorDialog(this, result);
            }
        }
        else if(result.matchesTag("queryQuickenLoansStatus")) {
            super.handleCommand(result);
        }
    }

    Callback<DataResponseBean<FunctionSwitchBean>> functionSwitchCallback = new CreditSwitchCallback(this, this);

    Callback<DataResponseBean<NumberBean>> numberCallback = new RecommendNumberCallback(this, this);

    /**
     * Entries appear in list order. An AppItemBean built with a label and true is a section
     * header. The others take a label, an icon and 0 for entries under the first header or 1 for
     * those under the second.
     */
    private void initAppList() {

        appAdapter = new AppCenterAdapter(this);
        appAdapter.setListener(adapterListener);
        recyclerView.setAdapter(appAdapter);
        List<AppItemBean> appItemBeanList = new ArrayList<>();

        AppItemBean separateItem = new AppItemBean(getString(R.string.finance_service), true);
        appItemBeanList.add(separateItem);

        AppItemBean merchantRecommondItem =
                new AppItemBean(getString(R.string.recommend_credit_card),
                        R.drawable.ic_recommend_credit_card, 0);
        appItemBeanList.add(merchantRecommondItem);

        AppItemBean getCreditItem =
                new AppItemBean(getString(R.string.get_credit_card),
                        R.drawable.icon_credit_card, 0);
        appItemBeanList.add(getCreditItem);

        AppItemBean transMoneyItem =
                new AppItemBean(getString(R.string.lepos_appitem_transfer),
                        R.drawable.icon_trans_money, 0);
        appItemBeanList.add(transMoneyItem);

        AppItemBean separateItem1 = new AppItemBean(getString(R.string.extra_service), true);
        appItemBeanList.add(separateItem1);

        AppItemBean creditRepayment =
                new AppItemBean(getString(R.string.lepos_appitem_mobilecharge),
                        R.drawable.icon_phone_charge, 1);
        appItemBeanList.add(creditRepayment);

        AppItemBean wechatPayItem =
                new AppItemBean(getString(R.string.lepos_appitem_tenpay),
                        R.drawable.icon_tencent_pay, 1);
        appItemBeanList.add(wechatPayItem);

        AppItemBean aliPayItem =
                new AppItemBean(getString(R.string.lepos_appitem_alipay),
                        R.drawable.icon_ali_charge, 1);
        appItemBeanList.add(aliPayItem);

        appAdapter.setItems(appItemBeanList);

        // The three lookups start only after the list is set, and their callbacks report back
        // asynchronously.
        checkVersionUpdate();
        queryNumberInfo();
        queryGeneralAds();
    }

    private void checkVersionUpdate() {
        // Sends "10031" as it stands together with the device version. The reply goes to
        // functionSwitchCallback.
        ApiClient.createService().getFunctionSwitches("10031", String.valueOf(Device.DEVICE_VERSION), functionSwitchCallback);
    }

    private void queryNumberInfo() {
        ApiClient.createService().getWaitingNum(myApplication.getUserInfo().getMerchantId(), numberCallback);
    }

    private void queryGeneralAds() {
        // Uses a client bound to the general ad host instead of createService's default, and
        // passes "0", "0" as they stand.
        ApiClient.createServiceForUrl(Device.GENERAL_AD_HOST).getGeneralAd(myApplication.getUserInfo().getMerchantId(), "0", "0",
                new InviteAwardCallback(this, this));
    }

    /**
     * Created during field initialization, so it is already set when onCreate calls initAppList,
     * even though it is declared below that method.
     */
    private AppCenterAdapter.OnItemClickListener adapterListener = new AppItemClickHandler(this);

    @Override
    protected int getCurrentPage() {
        return 2;
    }
}
