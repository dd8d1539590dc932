/*
 * Shows a help menu with two items that open ArriveTimeHelpActivity or SwipeCardHelpActivity, plus
 * a back button handled by HelpReadCardBackListener. onCreate inflates read_card_help_layout
 * before initViews binds the views, and onClick routes by view id.
 */
package com.ixdevo.mach.android.openpos.common.readcardhelp;

import android.os.Bundle;
import android.view.View;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.CustomChooseItemLayout;

public class HelpReadCardActivity extends MyActivity {
    private CustomChooseItemLayout arriveTimeItem;
    private CustomChooseItemLayout sweepCardItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_card_help_layout);
        // initViews depends on the layout set just above; called earlier, findViewById returns
        // null and the setOnClickListener calls throw NullPointerException.
        initViews();
    }

    private void initViews() {
        ((CommonActionBar) findViewById(R.id.actionbar)).setOnActionBarClickListener(new HelpReadCardBackListener(this));
        this.sweepCardItem = (CustomChooseItemLayout) findViewById(R.id.rl_sweep_card_instructions);
        this.arriveTimeItem = (CustomChooseItemLayout) findViewById(R.id.rl_arrive_time_instructions);
        // Both items share one listener, _this, and onClick below tells them apart by view id.
        this.sweepCardItem.setOnClickListener(_this);
        this.arriveTimeItem.setOnClickListener(_this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view id other than the two items fall to default and do nothing.
        switch (v.getId()) {
            case R.id.rl_arrive_time_instructions:
                startActivity(ArriveTimeHelpActivity.class);
                return;
            case R.id.rl_sweep_card_instructions:
                startActivity(SwipeCardHelpActivity.class);
                return;
            default:
                return;
        }
    }

    @Override
    public void handleCommand(ApiResult result) {
    }
}
