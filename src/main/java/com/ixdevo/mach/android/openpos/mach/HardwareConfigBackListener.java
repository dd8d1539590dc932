/*
 * Finishes the card reader configuration screen when the action bar's navigate button is clicked;
 * navigate is the only click overridden here.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

/**
 * <pre>
 *     desc   : 刷卡器配置页面按钮点击监听事件
 * </pre>
 */
class HardwareConfigBackListener extends CommonActionBar.ActionBarClickAdapter{
    final HardwareConfigActivity activity;

    HardwareConfigBackListener(HardwareConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }
}
