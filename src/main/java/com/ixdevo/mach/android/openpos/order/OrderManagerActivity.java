/*
 * Hosts two order screens in the rl_fragment_root container: OrderCenterFragment on the left tab
 * and SettleManageFragment on the right. selectTab restyles the two tab headers and calls
 * switchFragment, which hides the fragments that exist and then adds or shows the chosen one. On
 * the left tab the select_condition button opens TradeManagerSelectActivity, whose result reaches
 * OrderCenterFragment through applyFilter. On the right tab it opens a time picker.
 */
package com.ixdevo.mach.android.openpos.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.bottombar.BottomBar;
import com.ixdevo.mach.android.widget.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class OrderManagerActivity extends MyActivity {
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    @BindView(R.id.rl_tab_left)
    RelativeLayout rl_tab_left;
    @BindView(R.id.tv_tab_left)
    TextView tv_tab_left;
    @BindView(R.id.rl_tab_riht)
    RelativeLayout rl_tab_riht;
    @BindView(R.id.tv_tab_riht)
    TextView tv_tab_riht;

    /**
     * A final int with a constant initialiser is a compile-time constant, so these two can serve
     * as case labels in selectTab.
     */
    private final int TAB_LEFT = 0;
    private final int TAB_RIGHT = 1;
    /**
     * -1 matches neither tab, so the first selectTab call always switches.
     */
    private int currentTab = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manager_layout);
        ButterKnife.bind(this);

        bottomBar.setListener(new OrderBottomBarListener(this));

        // Fragments restored by the fragment manager are reused instead of added again.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof OrderCenterFragment) {
                    this.fragment = (OrderCenterFragment) f;
                } else if (f instanceof SettleManageFragment) {
                    this.settleFragment = (SettleManageFragment) f;
                }
            }
        }
        // The left tab is selected on every onCreate.
        selectTab(TAB_LEFT);
        // The picker built here is discarded; onCalendarClick builds a new one each time.
        buildTimePicker();
    }

    @Override
    public void onResume() {
        super.onResume();
        bottomBar.selectTab(1);
        bottomBar.setActivity(_this, myApplication.getSequence());
        bottomBar.updateO2OOrderBadge(_this, myApplication.getRetryCount());
    }

    @OnClick(R.id.rl_tab_left)
    public void onLeftTabClick(){
        selectTab(TAB_LEFT);
    }
    @OnClick(R.id.rl_tab_riht)
    public void onRightTabClick(){
        selectTab(TAB_RIGHT);
    }
    @Override
    public void onClick(View view) {
    }

    /**
     * When index is already the current tab, nothing happens, so repeated taps neither restyle the
     * headers nor start a transaction.
     */
    private void selectTab(int index) {
        if (currentTab != index ) {

            currentTab = index;
            switch (index) {
                case TAB_LEFT:
                    rl_tab_left.setBackgroundResource(R.drawable.new_shap_white_left_corner_bg);
                    tv_tab_left.setTextColor(getResources().getColor(R.color.common_theme_shuabao_color));
                    rl_tab_riht.setBackgroundDrawable(null);
                    tv_tab_riht.setTextColor(getResources().getColor(R.color.new_common_white));
                    break;
                case TAB_RIGHT:
                    rl_tab_left.setBackgroundDrawable(null);
                    tv_tab_left.setTextColor(getResources().getColor(R.color.new_common_white));
                    rl_tab_riht.setBackgroundResource(R.drawable.new_shap_white_right_corner_bg);
                    tv_tab_riht.setTextColor(getResources().getColor(R.color.common_theme_shuabao_color));
                    break;
            }
            switchFragment(index);
        }
    }


    private OrderCenterFragment fragment;

    SettleManageFragment settleFragment;

    /**
     * Both fragments are hidden first, so only the chosen one is visible after the commit. The
     * chosen fragment is created and added the first time, and shown on later calls. Any index
     * other than TAB_LEFT selects the right tab.
     */
    public void switchFragment(int index) {

            try {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                if (this.fragment != null) {
                    ft.hide(this.fragment);
                }
                if (this.settleFragment != null) {
                    ft.hide(this.settleFragment);
                }
                if (index == TAB_LEFT) {
                    if (this.fragment == null) {
                        this.fragment = new OrderCenterFragment();
                        ft.add(R.id.rl_fragment_root, this.fragment);
                    } else {
                        ft.show(this.fragment);
                    }
                } else if (this.settleFragment == null) {
                    this.settleFragment = new SettleManageFragment();
                    ft.add(R.id.rl_fragment_root, this.settleFragment);
                } else {
                    ft.show(this.settleFragment);
                }
                // commit throws IllegalStateException after the activity has saved its state. Any
                // failure is printed and the switch is dropped, although selectTab has already
                // restyled the headers and set currentTab.
                ft.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back opens the exit confirmation dialog instead of closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PosCommonUtils.showExitConfirmDialog(this, this, this.device, this.deviceIndex);
        }

        // Returning true for every key code consumes all key presses here, not only back.
        return true;
    }



    @Override
    public void handleCommand(ApiResult result) {

    }

    @OnClick(R.id.select_condition)
    public void onCalendarClick() {
        // The literals 0 and 1 are the values of TAB_LEFT and TAB_RIGHT.
        if (this.currentTab == 0) {
            startActivityForResult(new Intent(this, TradeManagerSelectActivity.class), REQUEST_TRADE_SELECT);
        } else if (this.currentTab == 1) {
            buildTimePicker().show();
        }
    }
    private TimePickerView buildTimePicker() {
        TimePickerView timePicker = new TimePickerView(_this,
                TimePickerView.Type.ALL, R.layout.pickerview_time_common);
        Calendar calendar = Calendar.getInstance();
        // The picker spans from seven years before the current year (Calendar.YEAR is field 1) up
        // to the current year, and starts at now.
        timePicker.setRange(calendar.get(1) - 7, calendar.get(1));
        timePicker.setTime(new Date());
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);
        timePicker.setOnTimeSelectListener(new TimeSelectListener(this));
        return timePicker;
    }

    /**
     * onActivityResult matches this request code to recognise the reply from the filter screen.
     */
    final int REQUEST_TRADE_SELECT = 100;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is taken to be non-null on RESULT_OK. Absent extras come back as null and are
        // passed on unchanged.
        if (RESULT_OK == resultCode && requestCode == REQUEST_TRADE_SELECT) {
            String startDate = data.getStringExtra("startTime");
            String endDate = data.getStringExtra("endTime");
            ArrayList orderTypes = (ArrayList) data.getSerializableExtra("orderType");
            ArrayList t0Modes = (ArrayList) data.getSerializableExtra("T0Mode");
            ArrayList insureTypes = (ArrayList) data.getSerializableExtra("InsureType");
            // If the left fragment has not been created, the filter is dropped.
            if (this.fragment != null) {
                this.fragment.applyFilter(startDate, endDate, orderTypes, t0Modes, insureTypes);
            }
        }
    }

}
