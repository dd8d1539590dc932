/*
 * Top-bar buttons of the choose-item screen also finish with RESULT_OK, marking which button was
 * pressed with a negative INDEX: -1 for the left button, -2 for the right. Row taps send indexes
 * from 0 up, so callers must test for these values before using INDEX as an array position.
 * dataArray carries the activity's dataItems in every case.
 */
package com.ixdevo.mach.android.openpos.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class SelectChooseItemTopBarListener implements TopBarListener{
    final SelectChooseItemActivity activity;

    SelectChooseItemTopBarListener(SelectChooseItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt(
                "INDEX", -1);
        bundle.putStringArray("dataArray", activity.dataItems);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.activity.finish();
    }

    @Override
    public void onRightClick() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt(
                "INDEX", -2);
        bundle.putStringArray("dataArray", activity.dataItems);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.activity.finish();
    }
}
