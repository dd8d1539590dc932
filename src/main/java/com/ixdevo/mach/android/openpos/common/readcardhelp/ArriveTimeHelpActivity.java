/*
 * Shows a fixed help screen from arrive_time_help_layout whose only wired control is the action
 * bar's back navigation; clicks and API results are ignored.
 */
package com.ixdevo.mach.android.openpos.common.readcardhelp;

import android.os.Bundle;
import android.view.View;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class ArriveTimeHelpActivity extends MyActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arrive_time_help_layout);
        // Must run after setContentView, since findViewById looks up the action bar in the
        // inflated layout and returns null before it exists.
        setupActionBar();
    }

    private void setupActionBar() {
        ((CommonActionBar) findViewById(R.id.actionbar)).setOnActionBarClickListener(new ArriveTimeBackListener(this));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void handleCommand(ApiResult result) {
    }
}
