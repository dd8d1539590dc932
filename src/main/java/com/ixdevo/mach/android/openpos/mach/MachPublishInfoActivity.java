/*
 * Shows a merchant service menu and sends each tile tap either to a web page or to a native
 * screen. onCreate inflates the layout, attaches the bottom bar and routes every tile to onClick.
 * Most taps build an authenticated query string and assign it to the static
 * MachInfoWebViewActivity.url field before starting that activity. onResume selects the bar tab,
 * starts a background query for the pending order count and redraws the cached ad banner; results
 * come back through handleCommand and are matched by the tag given to each thread. When the device
 * fields mark a pushed order call (callType 0, callFor 3), onResume opens the order list page once
 * and then clears callFor.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.H5PageInfo;
import com.ixdevo.mach.android.openpos.bean.H5PageList;
import com.ixdevo.mach.android.openpos.coupon.CouponCloudStoreActivity;
import com.ixdevo.mach.android.openpos.income.ShangHuiBaoActivity;
import com.ixdevo.mach.android.openpos.mall.CardAssistantActivity;
import com.ixdevo.mach.android.openpos.wechatShake.BeaconShakeManagerActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.bottombar.BottomBar;
import com.ixdevo.mach.android.widget.bottombar.BottomBarListener;

import java.net.URLEncoder;

public class MachPublishInfoActivity extends MyActivity {
    private String logTag = MachPublishInfoActivity.class.getSimpleName();
    private BottomBar bottomBar;
    private BottomBarListener bottomBarListener;
    private RelativeLayout publishGoodsLayout;//发布商品
    private RelativeLayout publishAdLayout;//便利店发布广告
    private RelativeLayout orderQueryLayout;//便利店订单查询
    private RelativeLayout myIncomeLayout;//我的收入
    /**
     * Set in onCreate to the ".lepos" storage directory plus "/o2o/". refreshAdView appends
     * per-user file names directly to it, so it must keep its trailing slash.
     */
    private String o2oCachePath = "";//o2o图片缓存目录

    private DisplayMetrics displayMetrics;
    private RelativeLayout shopInfoLayout;
    private RelativeLayout adInfoLayout;

    private RelativeLayout ledLayout;
    private ImageView adImageView;
    private Button closeAdButton;
    public static boolean adEnabled = true;
    boolean isLoading = false;
    private TextView payOrderCountView;//用来显示有几个带支付的订单

    private RelativeLayout iBeaconLayout; // 微信摇一摇

    /**
     * Holds the push-message dialog so that a newer message can dismiss the older dialog before
     * showing its own.
     */
    private CommonChooseDialog chooseDialog = null;

    /**
     * handleH5PageList compares this with "3". Any other value, including null, makes that handler
     * do nothing.
     */
    private String h5PageType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mach_publish_info);

        // This must be set before onResume runs refreshAdView; otherwise the decode paths would
        // start from an empty string.
        o2oCachePath = PosCommonUtils.getStorageDir(context, ".lepos").getAbsolutePath() + "/o2o/";
        displayMetrics = getResources().getDisplayMetrics();

        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        bottomBarListener = new MachPublishInfoBottomBarListener(this);
        bottomBar.setListener(bottomBarListener);

        // initViews must run first, because bindClickListeners dereferences the fields it fills.
        this.initViews();
        this.bindClickListeners();

        Log.d(logTag, " id= " + this.toString());
    }

    public void initViews() {
        this.publishGoodsLayout = (RelativeLayout) this.findViewById(R.id.relativePublishGoods);
        this.publishAdLayout = (RelativeLayout) this.findViewById(R.id.relativeLayoutPublishAd); 
        this.orderQueryLayout = (RelativeLayout) this.findViewById(R.id.relativeLayoutOrderQuery);
        this.myIncomeLayout = (RelativeLayout) this.findViewById(R.id.relativeLayoutMyIncome);
        this.shopInfoLayout = (RelativeLayout) this.findViewById(R.id.relativeShopInfo);
        this.adInfoLayout = (RelativeLayout) this.findViewById(R.id.relativeAdInfo);
        this.iBeaconLayout = (RelativeLayout) this.findViewById(R.id.relativeLayoutIBeacon);

        this.ledLayout = (RelativeLayout) this.findViewById(R.id.relativeLayoutLed);
        adImageView = (ImageView) this.findViewById(R.id.imageViewAd);
        closeAdButton = (Button) this.findViewById(R.id.buttonCloseAd);

        this.payOrderCountView = (TextView) this.findViewById(R.id.textViewCanPayOrderNumber);
        // The badge stays hidden until updateOrderCount receives a positive count.
        this.payOrderCountView.setVisibility(View.GONE);

        // The coupon trade tile is not kept in a field, so its listener is set here rather than in
        // bindClickListeners.
        this.findViewById(R.id.relativeCouponTrade).setOnClickListener(this);
    }

    private void bindClickListeners() {
        this.publishGoodsLayout.setOnClickListener(this);
        this.publishAdLayout.setOnClickListener(this);
        this.orderQueryLayout.setOnClickListener(this);
        this.myIncomeLayout.setOnClickListener(this);
        this.closeAdButton.setOnClickListener(this);
        this.adImageView.setOnClickListener(this);

        this.shopInfoLayout.setOnClickListener(this);
        this.adInfoLayout.setOnClickListener(this);
        this.ledLayout.setOnClickListener(this);

        this.iBeaconLayout.setOnClickListener(this);
    }


    /**
     * 刷新广告显示
     */
    private void refreshAdView() {
        Bitmap bitmap = null;
        // BitmapFactory.decodeFile returns null for a missing or unreadable file. Exceptions and
        // OutOfMemoryError are swallowed, so a failed decode leaves bitmap null and does not
        // crash.
        try {
            bitmap = BitmapFactory.decodeFile(o2oCachePath + myApplication.getUserInfo().getUserName() + "_shop_ico.png");
        } catch (Exception e) {

        } catch (OutOfMemoryError error) {
        }

        String jumpUrl = settingsForNormal.getString(myApplication.getUserInfo().getUserName() + "_o2o_ad_jump_url", "");

        try {
            // This result replaces whatever the shop icon decode above produced, so only the ad
            // image decides what is drawn and whether the banner shows.
            bitmap = BitmapFactory.decodeFile(o2oCachePath + myApplication.getUserInfo().getUserName() + "_ad.png");


        } catch (Exception e) {

        } catch (OutOfMemoryError error) {
        }

        // Scales the banner to full screen width and keeps its aspect ratio. For example, a
        // 600x200 image on a 1080-pixel-wide screen gets height 200*1080/600 = 360. Multiplying
        // before dividing keeps integer precision.
        if (bitmap != null) {
            adImageView.setBackgroundDrawable(bitmapToDrawable(bitmap));
            int bitmap_width = bitmap.getWidth();
            int bitmap_height = bitmap.getHeight();
            ViewGroup.LayoutParams params = adImageView.getLayoutParams();
            params.width = displayMetrics.widthPixels;
            params.height = bitmap_height * params.width / bitmap_width;
            adImageView.setLayoutParams(params);
        }

        // The banner is visible only when the per-user flag is true and a bitmap was decoded. The
        // flag defaults to false, so a user with no stored flag never sees it.
        Boolean showorhide = settingsForNormal.getBoolean(myApplication.getUserInfo().getUserName() + "_need_show_o2o_ad", false);
        if (!showorhide)
            this.adInfoLayout.setVisibility(View.GONE);
        else if (bitmap != null)
            this.adInfoLayout.setVisibility(View.VISIBLE);
        else
            this.adInfoLayout.setVisibility(View.GONE);
    }


    /**
     * 订单数量更新函数
     */
    private void updateOrderCount(int orderNumber) {
        // A zero or negative count hides the badge instead of showing "0".
        if (orderNumber <= 0) {
            this.payOrderCountView.setVisibility(View.GONE);
            return;
        }

        String messageNummerText = "";
        // The badge is capped at two digits: 150 shows "99", while 42 shows "42".
        if (orderNumber >= 99) {
            messageNummerText = "99";
        } else {
            messageNummerText = orderNumber + "";
        }

        this.payOrderCountView.setText(messageNummerText);
        this.payOrderCountView.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps the bitmap with the BitmapDrawable constructor that takes no Resources, so the
     * activity can use it as the ad view's background.
     */
    public static Drawable bitmapToDrawable(Bitmap bp) {
        return new BitmapDrawable(bp);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean checkCanAutoPrintO2OOrder() {
        // Returns false only when callType is 0 and callFor is 3, the same condition under which
        // onResume opens the order list. Every other combination returns true.
        if (device.callType != 0 || device.callFor != 3)
            return true;

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tab index 1 marks this screen as selected in the bottom bar.
        bottomBar.selectTab(1);

        // The bar first shows values the application already holds. The count query started below
        // refreshes it again when its result reaches handleCommand. getRetryCount() is used as the
        // pending order count here and in handleCommand.
        bottomBar.setActivity(_this, myApplication.getSequence());
        bottomBar.updateO2OOrderBadge(_this, myApplication.getRetryCount());

        CommunicationThread thread;

        //查询O2O订单数量
        thread = new CommunicationThread(device, commHandler, "queryO2OOrderCount", myApplication.getUserInfo().getMerchantId(), myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionId());
        // The query runs on its own thread and reports through commHandler under the tag
        // "queryO2OOrderCount". handleCommand then updates both the bar badge and
        // payOrderCountView.
        thread.start();

        // Shows the last known count right away, so the badge does not wait for the network reply.
        this.updateOrderCount(myApplication.getRetryCount());
        refreshAdView();

        // Handles a pushed order call by opening the order list page. Resetting callFor to 0 stops
        // the next onResume from opening it again. The stored push flag is cleared with commit(),
        // which writes synchronously.
        if (device.callType == 0 && device.callFor == 3) {
            String url = MachInfoWebViewActivity.LEPOS_O2O_HOME_URL + "?merchant_id=" + URLEncoder.encode(myApplication.getUserInfo().getMerchantId()) + "&username=" + URLEncoder.encode(myApplication.getUserInfo().getUserName()) + "&session_id=" + URLEncoder.encode(myApplication.getUserInfo().getSessionId());
            url += "&url=deal_list";

            MachInfoWebViewActivity.url = url;
            this.startActivity(MachInfoWebViewActivity.class);
            device.callFor = 0;
            settingsForNormal.edit().putBoolean("need_show_o2o_push_order_info", false).commit();
        }
    }

    @Override
    public void onClick(View view) {
        String url = "";

        // Built on every tap; the single-argument URLEncoder.encode uses the platform default
        // charset. Web-page tiles append a "url" parameter naming the page, so the shop info tile
        // yields "...&session_id=...&url=info".
        url = MachInfoWebViewActivity.LEPOS_O2O_HOME_URL + "?merchant_id=" + URLEncoder.encode(myApplication.getUserInfo().getMerchantId()) + "&username=" + URLEncoder.encode(myApplication.getUserInfo().getUserName()) + "&session_id=" + URLEncoder.encode(myApplication.getUserInfo().getSessionId());

        switch (view.getId()) {
            case R.id.relativeShopInfo:
                // Only account type "1" may use this tile. Other accounts get a dialog, and the
                // break skips navigation. The same check guards the ad image, publish goods,
                // publish ad, order query and income tiles.
                if (!myApplication.getUserInfo().getAccountType().equals("1")) {
                    PosCommonUtils.showTitledDialog(context, "您不是商户主账号，暂时无法使用此功能。");
                    break;
                }

                url += "&url=info";

                MachInfoWebViewActivity.url = url;
                this.startActivity(MachInfoWebViewActivity.class);
                break;
            case R.id.imageViewAd:
                if (!myApplication.getUserInfo().getAccountType().equals("1")) {
                    PosCommonUtils.showTitledDialog(context, "您不是商户主账号，暂时无法使用此功能。");
                    break;
                }

                String jumpUrl = settingsForNormal.getString(myApplication.getUserInfo().getUserName() + "_o2o_ad_jump_url", "");
                // A tap on the ad navigates only if a non-empty jump URL is stored for this user;
                // otherwise it does nothing.
                if (jumpUrl != null && !jumpUrl.equals("")) {
                    MachInfoWebViewActivity.url = jumpUrl;
                    this.startActivity(MachInfoWebViewActivity.class);
                }
                break;
            case R.id.buttonCloseAd:
                // Persists the per-user flag as false, so refreshAdView keeps the banner hidden on
                // later resumes as well.
                settingsForNormal.edit().putBoolean(myApplication.getUserInfo().getUserName() + "_need_show_o2o_ad", false).commit();
                this.adInfoLayout.setVisibility(View.GONE);
                break;
            case R.id.relativePublishGoods:
                if (!myApplication.getUserInfo().getAccountType().equals("1")) {
                    PosCommonUtils.showTitledDialog(context, "您不是商户主账号，暂时无法使用此功能。");
                    break;
                }

                url += "&url=commodity_list";
                url += "&version=10001";

                MachInfoWebViewActivity.url = url;
                this.startActivity(MachInfoWebViewActivity.class);
                break;
            case R.id.relativeLayoutPublishAd:
                if (!myApplication.getUserInfo().getAccountType().equals("1")) {
                    PosCommonUtils.showTitledDialog(context, "您不是商户主账号，暂时无法使用此功能。");
                    break;
                }

                // Discards the base URL and builds a different one for the ad publishing page. It
                // carries the user name and password hash instead of merchant id and session id,
                // and goes through MachPublishAdWebViewActivity.url.
                url = MachPublishAdWebViewActivity.MACH_PUBLISH_AD_URL + "?username=" + URLEncoder.encode(myApplication.getUserInfo().getUserName()) + "&userpwd=" + URLEncoder.encode(myApplication.getUserInfo().getPasswordHash());
                url += "&version=10001";

                MachPublishAdWebViewActivity.url = url;
                this.startActivity(MachPublishAdWebViewActivity.class);
                break;
            case R.id.relativeLayoutLed:
                // Opens ShangHuiBaoActivity with "tabcontent" set to 1. Like the beacon and coupon
                // tiles, it has no account-type check.
                Intent intent = new Intent(this, ShangHuiBaoActivity.class);
                intent.putExtra("tabcontent", 1);
                this.startActivity(intent);
                break;
            case R.id.relativeLayoutIBeacon: // 微信摇一摇功能
                this.startActivity(BeaconShakeManagerActivity.class);
                break;
            case R.id.relativeLayoutOrderQuery:
                if (!myApplication.getUserInfo().getAccountType().equals("1")) {
                    PosCommonUtils.showTitledDialog(context, "您不是商户主账号，暂时无法使用此功能。");
                    break;
                }

                url += "&url=deal_list";

                MachInfoWebViewActivity.url = url;
                this.startActivity(MachInfoWebViewActivity.class);
                break;
            case R.id.relativeLayoutMyIncome:
                if (!myApplication.getUserInfo().getAccountType().equals("1")) {
                    PosCommonUtils.showTitledDialog(context, "您不是商户主账号，暂时无法使用此功能。");
                    break;
                }

                url += "&url=income";

                MachInfoWebViewActivity.url = url;
                this.startActivity(MachInfoWebViewActivity.class);
                break;
            case R.id.relativeCouponTrade:
                this.startActivity(CardAssistantActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleCommand(ApiResult result) {
        // Results are dispatched by the tag they were started with. Tags not listed here are
        // ignored.
        if (result.matchesTag("queryTuituiMsgCount")) {
            bottomBar.setActivity(_this, myApplication.getSequence());
        } else if (result.matchesTag("queryO2OOrderCount")) {
            bottomBar.updateO2OOrderBadge(_this, myApplication.getRetryCount());
            this.updateOrderCount(myApplication.getRetryCount());
        } else if (result.matchesTag("onBaiduPushMessage")) {
            String showMessage = result.getStringValue("showMessage");

            // Dismissing the held dialog first keeps at most one push-message dialog on screen.
            // The user's choice is handled by MachInfoRedirectHandler.
            if (chooseDialog != null)
                chooseDialog.dismiss();
            chooseDialog = new CommonChooseDialog(this._this, R.layout.choose_dialog_with_title, new MachInfoRedirectHandler(this), "提示", null, showMessage, "确定", "取消");
            chooseDialog.show();
        } else if (result.matchesTag("UpdateLedDataAndGetRunInfo"))//设置led灯
        {
            // Code 0 shows a success toast. Code -2 shows a generic network error if either the
            // error tip or the error message is empty, and the server's error otherwise. Any other
            // code shows nothing.
            if (result.getCode() == 0) {
                PosCommonUtils.showToast(context, "更新广告成功！");
            } else if (result.getCode() == -2) {
                if (TextUtils.isEmpty(result.getErrorTip()) || TextUtils.isEmpty(result.getErrorMessage())) {
                    PosCommonUtils.showTitledDialog(context, "网络错误，请稍后再试！");
                } else {
                    PosCommonUtils.showResponseErrorDialog(context, result);
                }
            }

        }else if (result.matchesTag("wechatShakeQueryH5PageInfo")) {
            if (result.getCode() == 0) {
                handleH5PageList(result);
            } else {
                PosCommonUtils.showResponseErrorDialog(context, result);
            }
        }
    }



    /**
     * 查询H5ICO信息列表
     */
    private void handleH5PageList(ApiResult result) {
        // Only the first entry is examined. A first entry with a non-empty page id opens the
        // configured page, and an empty or null data list opens the setup screen. A first entry
        // with an empty page id, or a null model, does nothing.
        H5PageList h5PageList = (H5PageList) result.getModel();
        if (h5PageList != null) {
            if (h5PageList.getData() != null && h5PageList.getData().size() > 0) {
                H5PageInfo h5PageInfo = h5PageList.getData().get(0);
                if (h5PageInfo != null && !TextUtils.isEmpty(h5PageInfo.getPageId())) {
                    if ("3".equals(h5PageType)) {
                        openShakeStorePage(true);
                    }
                }
            } else {
                if ("3".equals(h5PageType)) {
                    openShakeStorePage(false);
                }
            }
        }
    }

    /**
     * 打开摇优惠商户设置页面
     */
    private void openShakeStorePage(boolean isShakeStorePageSettingExist) {
        Intent intent = null;
        // When a page setting exists, the web view opens the store list. The merchant id is added
        // unencoded, FLAG_ACTIVITY_CLEAR_TOP is set, and the extras "isSuccess" and "h5PageType"
        // are passed. Otherwise the native CouponCloudStoreActivity opens instead.
        if (isShakeStorePageSettingExist) {
            String merchantIdString = myApplication.getUserInfo().getMerchantId();
            //摇优惠商户列表
            String url = MachInfoWebViewActivity.WECHAT_SHAKE_CLOUD_STORE + "?merchant_id=" + merchantIdString;
            MachInfoWebViewActivity.url = url;
            intent = new Intent();
            intent.setClass(this, MachInfoWebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isSuccess", true);
            intent.putExtra("h5PageType", "3");
            startActivity(intent);
        } else {
            this.startActivity(CouponCloudStoreActivity.class);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @SuppressWarnings("NullableProblems") KeyEvent event) {
        // Back asks for exit confirmation. Because the method returns true for every key, no key
        // event reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PosCommonUtils.showExitConfirmDialog(this, this, device, deviceIndex);
        }
        return true;
    }

}
