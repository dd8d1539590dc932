/*
 * Static screen with an action bar and one icon; the icon is sized to the full screen width, and
 * its height wraps its content.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class FinanceSecureProtectActivity extends FinanceBaseActivity {

    CommonActionBar actionBar;
    ImageView iconView;

    CommonActionBar.ActionBarClickAdapter actionBarListener = new SecureProtectBackListener(this);

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_secure_proctect);

        actionBar = (CommonActionBar) findViewById(R.id.actionbar);
        iconView = (ImageView) findViewById(R.id.icon);

        actionBar.setOnActionBarClickListener(actionBarListener);

        // The icon gets the screen width from PosCommonUtils, so it spans the screen on any
        // device; the new FrameLayout.LayoutParams replace whatever params the layout gave it.
        int width = PosCommonUtils.getScreenWidth(this);

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        iconView.setLayoutParams(params);
    }

    @Override
    protected void readArguments() {

    }

    @Override
    public void onClick(View v) {

    }
}
