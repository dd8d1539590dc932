/*
 * Drives the invite-friends screen. On creation it styles a hint string, requests the merchant's
 * referral profit and sizes the background from the screen width. InviteFriendsProfitCallback
 * fills the record and profit views from the response, and InviteFriendsBackListener closes the
 * screen from the action bar. Tapping invite opens CommonShareDialog with a share link that
 * carries the merchant id, and a successful result from that dialog is logged as an analytics
 * event. The money, record and profit rows open the coupon list or an invite-record web page.
 */
package com.ixdevo.mach.android.openpos.swipecoupon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.BridgeActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.dialog.CommonShareDialog;
import com.ixdevo.mach.android.widget.textview.CustomTextView;

public class InviteFriendsActivity extends BridgeActivity {

    private CommonActionBar actionBar;
    private RelativeLayout recordLayout;
    private RelativeLayout moneyLayout;
    private RelativeLayout profitLayout;
    private CustomTextView hintView;
    private CustomTextView inviteButton;
    LinearLayout backgroundLayout;
    /**
     * Request code passed to startActivityForResult for the share dialog and matched again in
     * onActivityResult.
     */
    final int shareRequestCode = 101;
    /**
     * Package-visible because InviteFriendsProfitCallback writes the fetched invite count and
     * profit into these two views.
     */
    CustomTextView recordView, profitView;
    private String TAG = "InviteFriendsActivity";

    private CommonActionBar.OnActionBarClickListener actionBarListener = new InviteFriendsBackListener(this);
    private final int firstValue = 1;
    private final int secondValue = 2;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        getWindow().setBackgroundDrawable(null);
        actionBar = (CommonActionBar) findViewById(R.id.actionbar);
        recordLayout = (RelativeLayout) findViewById(R.id.layout_record);
        moneyLayout = (RelativeLayout) findViewById(R.id.layout_mymoney);
        profitLayout = (RelativeLayout) findViewById(R.id.layout_profit);
        hintView = (CustomTextView) findViewById(R.id.tv_hint);
        inviteButton = (CustomTextView) findViewById(R.id.tv_invite);
        recordView = (CustomTextView) findViewById(R.id.tv_invite_record);
        profitView = (CustomTextView) findViewById(R.id.tv_profit);
        backgroundLayout = (LinearLayout) findViewById(R.id.layout_background);
        moneyLayout.setOnClickListener(this);
        profitLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        actionBar.setOnActionBarClickListener(actionBarListener);
        setSwipeMoneyHint();
        // loadProfit shows the progress dialog, and the callback's showProfit closes it in its
        // finally block.
        loadProfit();

        final int width = PosCommonUtils.getScreenWidth(this);
        ViewGroup.LayoutParams params = backgroundLayout.getLayoutParams();
        // Width is set to the screen width and height to twice that, e.g. 720 px wide gives 720 by
        // 1440. The existing params object is changed in place and the layout is then invalidated.
        params.height = width * 2;
        params.width = width;
        backgroundLayout.invalidate();
    }
    private void setSwipeMoneyHint() {
        String hint = getString(R.string.swipe_card_money_hint);
        Spannable hintSpanned = new SpannableString(hint);
        // The two appearance spans cover characters 13 to 18 and 37 to 42 of the hint resource, so
        // they depend on that string's text. A string shorter than 42 characters would make
        // setSpan throw. Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE. The third span then makes
        // the whole string italic.
        hintSpanned.setSpan(new TextAppearanceSpan(this, R.style.Swipe_Coupon_TextView), 13, 18, 18);
        hintSpanned.setSpan(new TextAppearanceSpan(this, R.style.Swipe_Coupon_TextView), 37, 42, 18);
        hintSpanned.setSpan(new StyleSpan(Typeface.ITALIC), 0, hint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        hintView.setText(hintSpanned);
    }
    @Override
    public void handleCommand(ApiResult apiResult) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invite:
                AnalysisLogger.checkInput(_this, "click_invite_friends");
                Intent intent = new Intent(this, CommonShareDialog.class);
                // The link is the configured base URL plus a merchant_id query parameter, e.g.
                // base?merchant_id=123. The dialog receives title, content, link and image
                // resource as extras.
                StringBuilder shareUrl = new StringBuilder(Device.SWIPE_CARD_SHARE);
                shareUrl.append("?merchant_id=").append(myApplication.getUserInfo().getMerchantId());
                intent.putExtra("title", getString(R.string.wx_share_title));
                intent.putExtra("content", getString(R.string.wx_share_content));
                intent.putExtra("jumpUrl", shareUrl.toString());
                intent.putExtra("resourceId", R.drawable.icon_wx_share_image);

                startActivityForResult(intent, shareRequestCode);
                break;
            case R.id.layout_mymoney:
                startActivityFromStack(SwipeCouponListActivity.class);
                break;
            // The record and profit rows fall through to the same invite-record web page.
            case R.id.layout_record:
            case R.id.layout_profit:
                startWebView(Device.SWIPE_COUPON_INVITE_RECORD);
                break;
        }
    }


    private void loadProfit() {
        showProgressDialog();
        String merchantId = myApplication.getUserInfo().getMerchantId();
        ApiClient.createServiceForUrl(Device.GENERAL_AD_HOST).getSwipeCouponProfit(merchantId, new InviteFriendsProfitCallback(this, this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode="+requestCode+"result="+resultCode);
        // Only RESULT_OK returned for the share request code counts as a successful share. Any
        // other result is just logged.
        if (requestCode == shareRequestCode && resultCode == Activity.RESULT_OK) {
            Log.d(TAG, "success");
            AnalysisLogger.checkInput(this, "share_swipe_money_success");
        }
    }
}
