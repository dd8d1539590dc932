/*
 * Shows the user's finance account: the action bar, a collapsible header with earned profit and
 * withdrawable balance, and a ViewPagerFragment of account pages below it. initViews lays out the
 * views, adds the fragment, requests account info through financeService into accountInfoCallback,
 * and installs a global-layout listener on the container. Tapping the profit text (or the
 * collapsed bar) runs toggleExpand, which animates height, text size, margins and alpha through
 * the listener objects created with this activity. A broadcast receiver for "refresh_action" is
 * registered on the first resume. The withdraw button passes the loaded account info on to
 * FinanceWithdrawActivity.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.FinanceAccountInfoBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.DensityUtil;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.textview.CustomTextView;

import retrofit.Callback;

public class FinanceAccountActivity extends FinanceBaseActivity {

    /* region 变量定义 */

    CommonActionBar actionBar;
    CustomTextView earnedProfitText;
    CustomTextView withdrawableBalanceText;
    LinearLayout profitLayout;
    RelativeLayout downLayout;
    LinearLayout balanceLayout;
    TextView withdrawButton;
    TextView withdrawKeyText;
    RelativeLayout containerLayout;

    String tag = "FinanceAccountActivity";
    FinanceAccountInfoBean accountInfo;

    /**
     * Added in showAccountFragment under R.id.main_fragment; the field keeps a reference to the
     * instance that was placed there.
     */
    ViewPagerFragment accountFragment;

    /**
     * Header height in the expanded state; toggleExpand animates between this value and 85dp, so
     * it must be measured before the first toggle. It is not assigned in this class.
     */
    int collapsedHeight;
    private ViewTreeObserver.OnPreDrawListener layoutListener = null;

    int balanceHeight = 0;

    Handler handler = new Handler();

    /**
     * True between onStop and the next onResume; loadAccountInfo checks it so no progress dialog
     * is opened while the activity is not visible.
     */
    private boolean stopped = false;

    /**
     * Stops onResume from registering the same receiver again on each resume; it is never set back
     * to false here.
     */
    private boolean refreshReceiverRegistered = false;

    /* endregion */

    /* region 变量语句块 */

    public boolean expanded = true;
    public boolean animating = false;

    /**
     * The listeners are created once per activity and reused by every toggleExpand call, so all
     * animations report to the same objects.
     */
    Animator.AnimatorListener animatorListener = new AccountAnimatorListener(this);
    ValueAnimator.AnimatorUpdateListener heightUpdateListener = new AccountHeightUpdateListener(this);
    ValueAnimator.AnimatorUpdateListener sizeUpdateListener = new AccountMarginUpdateListener(this);
    ValueAnimator.AnimatorUpdateListener textSizeUpdateListener = new AccountTextSizeUpdateListener(this);
    ValueAnimator.AnimatorUpdateListener marginUpdateListener = new EarnedKeyMarginUpdateListener(this);

    Callback<DataResponseBean<FinanceAccountInfoBean>> accountInfoCallback = new FinanceAccountCallback(this, this);

    CommonActionBar.ActionBarClickAdapter actionBarListener = new FinanceAccountActionBarListener(this);

    /* endregion */

    /* region 方法重写 */
    @Override
    protected void initViews() {
        // The layout must be set before any findViewById call below, or every lookup would return
        // null.
        setContentView(R.layout.activity_finance_account);

        actionBar = (CommonActionBar) findViewById(R.id.actionbar);
        actionBar.setOnActionBarClickListener(actionBarListener);
        earnedProfitText = (CustomTextView) findViewById(R.id.tv_earned_profit);
        withdrawableBalanceText = (CustomTextView) findViewById(R.id.tv_withdrawable_balance);
        profitLayout = (LinearLayout) findViewById(R.id.layout_profit);
        downLayout = (RelativeLayout) findViewById(R.id.layout_down);
        balanceLayout = (LinearLayout) findViewById(R.id.layout_balance);
        // The collapsed bar starts hidden; toggleExpand fades it in when the header collapses.
        downLayout.setVisibility(View.INVISIBLE);
        withdrawButton = (TextView) findViewById(R.id.tv_withdraw);
        withdrawKeyText = (TextView) findViewById(R.id.tv_withdraw_key);
        containerLayout = (RelativeLayout) findViewById(R.id.container);
        AppLog.logInfo(tag, "balance_height=" + balanceHeight);

        withdrawButton.setOnClickListener(this);
        downLayout.setOnClickListener(this);
        earnedProfitText.setOnClickListener(this);

        // The fragment is added before the account request, so the pager is in place while the
        // data loads.
        showAccountFragment();

        loadAccountInfo();

        setupLayoutListener();
    }

    @Override
    protected void readArguments() {

    }

    @Override
    public void onClick(View view) {
        // The three clickable views share this activity as listener, so the view id decides the
        // action.
        switch (view.getId()) {
            case R.id.tv_withdraw:
                // accountInfo may still be null if the request has not finished or it failed;
                // startWithdraw handles that case.
                startWithdraw(accountInfo);
                break;
            case R.id.tv_earned_profit:
                toggleExpand();
                break;
            case R.id.layout_down:
                // The collapsed bar only expands the header; when the header is already expanded,
                // a tap does nothing.
                if (!expanded) toggleExpand();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is removed after super.onDestroy; this assumes onResume ran at least once
        // and registered it.
        unregisterRefreshReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        stopped = false;
        // Registered on the first resume and unregistered only in onDestroy.
        registerRefreshReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared again in onResume, so it is only true while the activity is in the stopped
        // state.
        stopped = true;
    }
    /* endregion */

    private void showAccountFragment() {
        accountFragment = new ViewPagerFragment();
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_fragment, accountFragment);
        // Because onBackPressed calls finish directly, back does not pop this entry but closes the
        // whole activity.
        transaction.addToBackStack((String) null);
        // This commit does not throw if the activity's state has already been saved, at the cost
        // of losing the transaction if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * start withdraw
     * @param bean to fetch balance
     */
    private void startWithdraw(FinanceAccountInfoBean bean) {
        // A null bean means account info has not been loaded, so the user sees the response-error
        // toast.
        if (bean == null) {
            PosCommonUtils.showToast(this, getString(R.string.finance_get_response_error));
        }
        else {
            try {
                // balance is a string; a non-numeric value throws, the exception is printed, and
                // nothing else happens. A value of "0" or less gets the not-enough toast instead
                // of opening the withdraw screen.
                double balance = Double.parseDouble(bean.balance);
                if (balance <= 0) {
                    PosCommonUtils.showToast(this, getString(R.string.finance_balance_not_enough));
                }
                else {
                    Intent intent = new Intent(this, FinanceWithdrawActivity.class);
                    // The whole bean goes along as an extra, so FinanceWithdrawActivity needs no
                    // second request for it.
                    intent.putExtra("account_info", bean);
                    startActivity(intent);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * It is package-visible and final, so classes in this package can trigger a reload; the result
     * arrives asynchronously in accountInfoCallback.
     */
    final void loadAccountInfo() {
        if (!stopped) showProgressDialog();
        financeService.getAccountInfo(accountInfoCallback);
    }

    /**
     * 扩张与收起的动画.
     */
    public void toggleExpand() {
        ValueAnimator heightAnimator;
        ValueAnimator marginAnimator;
        ValueAnimator textSizeAnimator;
        ValueAnimator keyMarginAnimator;

        ObjectAnimator alphaAnimatorHide;
        ObjectAnimator alphaAnimatorShow;

        // The top margins are computed like the key margins, so marginAnimator goes through the
        // same dp conversion.
        final int smallTopMargin = DensityUtil.dpToPx(this, 0f);
        final int largeTopMargin = DensityUtil.dpToPx(this, 0f);
        final int smallKeyMargin = DensityUtil.dpToPx(this, 15f);
        final int largeKeyMargin = DensityUtil.dpToPx(this, 30f);

        // Expanded to collapsed: height goes from collapsedHeight to 85dp, text size from 80 to
        // 36, key margin from 30dp to 15dp, balanceLayout fades out and downLayout fades in. The
        // else branch plays the same values in reverse.
        if (expanded) {
            heightAnimator = ValueAnimator.ofInt(collapsedHeight, DensityUtil.dpToPx(this, 85f));
            marginAnimator = ValueAnimator.ofInt(largeTopMargin, smallTopMargin);
            textSizeAnimator = ValueAnimator.ofInt(80, 36);
            keyMarginAnimator = ValueAnimator.ofInt(largeKeyMargin, smallKeyMargin);

            alphaAnimatorHide = ObjectAnimator.ofFloat(balanceLayout, "alpha", 1f, 0f);
            alphaAnimatorShow = ObjectAnimator.ofFloat(downLayout, "alpha", 0f, 1f);
        } else {
            heightAnimator = ValueAnimator.ofInt(DensityUtil.dpToPx(this, 85f), collapsedHeight);
            marginAnimator = ValueAnimator.ofInt(smallTopMargin, largeTopMargin);
            textSizeAnimator = ValueAnimator.ofInt(36, 80);
            keyMarginAnimator = ValueAnimator.ofInt(smallKeyMargin, largeKeyMargin);

            alphaAnimatorHide = ObjectAnimator.ofFloat(balanceLayout, "alpha", 0f, 1f);
            alphaAnimatorShow = ObjectAnimator.ofFloat(downLayout, "alpha", 1f, 0f);
        }

        // Each ValueAnimator only produces numbers; the attached listener applies them to the
        // views on every frame.
        heightAnimator.addUpdateListener(heightUpdateListener);
        marginAnimator.addUpdateListener(sizeUpdateListener);
        textSizeAnimator.addUpdateListener(textSizeUpdateListener);
        keyMarginAnimator.addUpdateListener(marginUpdateListener);

        AnimatorSet animatorSet = new AnimatorSet();
        // Only the height animator gets the lifecycle listener; all six animators share the 250ms
        // duration and start together, so its start and end events match the whole set.
        heightAnimator.addListener(animatorListener);
        animatorSet.setDuration(250);
        // The two ObjectAnimators set alpha on their target views directly and need no update
        // listener.
        animatorSet.playTogether(heightAnimator, marginAnimator, textSizeAnimator, keyMarginAnimator, alphaAnimatorHide, alphaAnimatorShow);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();

        animating = false;
    }

    private void setupLayoutListener() {
        // The listener fires on every layout pass of the container, not just once; the listener
        // object decides what to do on each pass.
        containerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new FinanceAccountLayoutListener(this));
    }

    /* region 接收广播动态注册 */

    private void registerRefreshReceiver() {
        // This guard makes repeated onResume calls harmless, so the receiver is registered once
        // for the life of the activity.
        if (refreshReceiverRegistered) return;
        refreshReceiverRegistered = true;
        IntentFilter intentFilter = new IntentFilter();
        // The action string has to match the one FinanceBaseActivity.sendRefreshBroadcast sends.
        intentFilter.addAction("refresh_action");
        registerReceiver(refreshReceiver, intentFilter);
    }

    private void unregisterRefreshReceiver() {
        unregisterReceiver(refreshReceiver);
    }

    /**
     * The receiver is created with the activity instance when the object is constructed, so it
     * exists before onResume registers it.
     */
    BroadcastReceiver refreshReceiver = new FinanceAccountRefreshReceiver(this);

    /* endregion */

    @Override
    public void onBackPressed() {
        // This finishes the activity instead of popping the fragment back stack, which would
        // otherwise leave an empty container first.
        finish();
    }


}
