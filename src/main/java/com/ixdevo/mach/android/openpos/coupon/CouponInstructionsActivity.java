/*
 * Shows the instruction text passed in the "instructions" extra under a top bar; clicks and server
 * results are not handled.
 */
package com.ixdevo.mach.android.openpos.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class CouponInstructionsActivity extends MyActivity {
    private TextView instructionsView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_instructions_activity);
        initViews();
        Intent intent = getIntent();
        if(intent != null){
            String instructions = intent.getStringExtra("instructions");
            // A missing or empty extra leaves the text view as the layout defines it.
            if(!TextUtils.isEmpty(instructions))
                instructionsView.setText(instructions);
        }
    }

    private void initViews(){
        TopBar topBar = (TopBar)findViewById(R.id.topBar);
        // Top bar actions go to InstructionsTopBarListener, which receives this activity.
        topBar.setActionListener(new InstructionsTopBarListener(CouponInstructionsActivity.this));
        instructionsView = (TextView)findViewById(R.id.textInstructions);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void handleCommand(ApiResult result) {

    }
}
