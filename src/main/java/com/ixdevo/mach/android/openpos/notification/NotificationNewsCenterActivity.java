package com.ixdevo.mach.android.openpos.notification;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.widget.CommonActionBar;

/**
 * Hosts two tabs, activity notices on the left and system news on the right. Each tab is backed by
 * a fragment shown in rl_fragment_root and has a red dot for unread items.
 */
public class NotificationNewsCenterActivity extends MyActivity {

    /**
     * ActionBar
     */
    CommonActionBar actionBar;

    /**
     * 联动的两个TAB
     */
    private TextView leftTabText;
    private TextView rightTabText;
    private RelativeLayout leftTabLayout;
    private RelativeLayout rightTabLayout;

    /**
     * 联动的两个FRAGMENT
     */
    private NotificationFragment newsFragment;
    private SystemNewsFragment systemFragment;

    /**
     * 没读数的提示;
     */
    private View leftRedDot;
    private View rightRedDot;

    /**
     * 开启进通知栏的局
     */
    private RelativeLayout navigateLayout;

    private String tag = "NoticeAndSysNews";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_content_layout);
        // Views must be looked up before bindListeners and selectTab use them; otherwise those
        // fields are still null.
        initViews();
        bindListeners();
        // Fragments restored by the fragment manager are reused instead of added again.
        if (savedInstanceState != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof NotificationFragment) {
                    newsFragment = (NotificationFragment) f;
                } else if (f instanceof SystemNewsFragment) {
                    systemFragment = (SystemNewsFragment) f;
                }
            }
        }
        // Opens on the right tab, the system news list.
        selectTab(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the dots reflect items read in screens
        // opened from here.
        refreshRedDots();
    }

    private void initViews() {
        leftRedDot = findViewById(R.id.vw_left_red);
        rightRedDot = findViewById(R.id.vw_rigt_red);
        navigateLayout = (RelativeLayout) findViewById(R.id.rl_navigate);
        leftTabLayout = (RelativeLayout) findViewById(R.id.rl_tab_left);
        rightTabLayout = (RelativeLayout) findViewById(R.id.rl_tab_riht);
        leftTabText = (TextView) findViewById(R.id.tv_tab_left);
        rightTabText = (TextView) findViewById(R.id.tv_tab_riht);
        actionBar = (CommonActionBar) findViewById(R.id.actionbar);
    }

    private void bindListeners() {
        navigateLayout.setOnClickListener(this);
        leftTabLayout.setOnClickListener(this);
        rightTabLayout.setOnClickListener(this);
        actionBar.setOnActionBarClickListener(new NewsCenterBackListener(this));
    }


    /**
     * TAB选择器
     * 
     * @param selection
     */
    private void selectTab(int selection) {
        // 0 styles the left tab as selected and 1 the right. Any other value changes no styling,
        // but showFragment still treats it as the right tab.
        switch (selection) {
            case 0:
                leftTabLayout.setBackgroundResource(R.drawable.new_shap_white_left_corner_bg);
                leftTabText.setTextColor(getResources().getColor(R.color.new_common_white));
                rightTabLayout.setBackgroundDrawable(null);
                rightTabText.setTextColor(getResources().getColor(R.color.blue1));
                break;

            case 1:
                leftTabLayout.setBackgroundDrawable(null);
                leftTabText.setTextColor(getResources().getColor(R.color.blue1));
                rightTabLayout.setBackgroundResource(R.drawable.new_shap_white_right_corner_bg);
                rightTabText.setTextColor(getResources().getColor(R.color.new_common_white));
                break;
        }
        showFragment(selection);
    }

    @Override
    public void handleCommand(ApiResult result) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_tab_left:
                selectTab(0);
                break;
            case R.id.rl_tab_riht:
                selectTab(1);
                break;
            case R.id.rl_navigate:
                // With notifications allowed this entry just closes the center. Otherwise the user
                // is first prompted to enable push.
                if (PushNotifier.isNotificationAllowed(this)) {
                    this.finish();
                } else {
                    PromptUtil.showDoubleButtonDialog(_this, "温馨提示", "开通消息推送可即时获取活动通知", "取消", "设置", new NewsCenterSettingsDialogListener(this));

                }
                break;
        }
    }


    /**
     * 展示FRAGMENT
     * @param index
     */
    public void showFragment(int index) {
        try {
            AppLog.logDebug(tag, "showing");
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            if (newsFragment != null) {
                fragmentTransaction.hide(newsFragment);
            }

            if (systemFragment != null) {
                fragmentTransaction.hide(systemFragment);
            }

            // Each fragment is created and added only on its first selection. Later selections
            // reuse the same instance, so its list and scroll state survive tab switches.
            if (index == 0) {
                if (newsFragment == null) {
                    newsFragment = new NotificationFragment();
                    fragmentTransaction.add(R.id.rl_fragment_root, newsFragment);
                } else {
                    fragmentTransaction.show(newsFragment);
                }
            } else {
                if (systemFragment == null) {
                    systemFragment = new SystemNewsFragment();
                    fragmentTransaction.add(R.id.rl_fragment_root, systemFragment);
                } else {
                    fragmentTransaction.show(systemFragment);
                }
            }
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // A failed transaction is only printed. The tab styling already applied by selectTab
            // stays as it is.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, not only back, is consumed here. It either finishes the activity or shows the
        // enable-push prompt.
        if (!PushNotifier.isNotificationAllowed(this)) {
            PromptUtil.showDoubleButtonDialog(_this, "温馨提示", "开通消息推送可即时获取活动通知", "取消", "设置", new NewsCenterCloseDialogListener(this));
        } else {
            this.finish();
        }
        return true;
    }


    /**
     * 刷新两个红点
     */
    private void refreshRedDots() {
        // Without loaded data both dots are hidden. INVISIBLE keeps their layout space, so the tab
        // text does not shift.
        if(myApplication.getNoticeAndSysNews() != null){
            if (myApplication.getNoticeAndSysNews().checkNoticeHasUnread()) {
                leftRedDot.setVisibility(View.VISIBLE);
            } else {
                leftRedDot.setVisibility(View.INVISIBLE);
            }
            if (myApplication.getNoticeAndSysNews().checkSysNewsHasUnread()) {
                rightRedDot.setVisibility(View.VISIBLE);
            } else {
                rightRedDot.setVisibility(View.INVISIBLE);
            }
        }else{
            leftRedDot.setVisibility(View.INVISIBLE);
            rightRedDot.setVisibility(View.INVISIBLE);
        }
    }
}
