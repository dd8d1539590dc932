/*
 * Stores the speed seek bar's value under a key ending in the user id, so each user keeps a
 * separate value. The stored value is inverted as 3 minus progress. For example, progress 0 saves
 * 3 and progress 1 saves 2.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.widget.SeekBar;

class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ShanghuiBaoDeviceManagerActivity outer;

    SpeedSeekListener(ShanghuiBaoDeviceManagerActivity activity) {
        this.outer = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.outer.settingsForNormal.edit().putInt("seekBarSpeed_" + this.outer.myApplication.getUserInfo().getUserId(), 3 - progress).commit();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
