/*
 * Handles the title bar: the left button finishes the activity and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.systemSet;

/**
 * 标题事件监听器
 *
 */
class TopBarClickListener implements com.ixdevo.mach.android.widget.topbar.TopBarListener {
    final LeposDeviceVolumeSettingActivity activity;

    TopBarClickListener(LeposDeviceVolumeSettingActivity leposDeviceVolumeSettingActivity)
    {
        this.activity = leposDeviceVolumeSettingActivity;
    }

    @Override
    public void onLeftClick()
    {
        activity._this.finish();
    }

    @Override
    public void onRightClick()
    {
    }
}
