/*
 * Stores the stay-time seek bar's progress unchanged under "seekBarStayTime_" plus the user id, so
 * each user keeps a separate value; unlike the speed bar, it is not inverted. fromUser is not
 * checked, so changes made from code are written immediately too.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.widget.SeekBar;

class StayTimeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ShanghuiBaoDeviceManagerActivity outer;

    StayTimeSeekListener(ShanghuiBaoDeviceManagerActivity activity) {
        this.outer = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.outer.settingsForNormal.edit().putInt("seekBarStayTime_" + this.outer.myApplication.getUserInfo().getUserId(), progress).commit();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
