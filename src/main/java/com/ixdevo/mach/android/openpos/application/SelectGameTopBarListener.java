/*
 * The left button leaves game selection with RESULT_OK rather than a cancel code and sends an
 * empty string under name, so callers must treat an empty name as no choice. The right button does
 * nothing.
 */
package com.ixdevo.mach.android.openpos.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class SelectGameTopBarListener implements TopBarListener{
    final SelectGameActivity activity;

    SelectGameTopBarListener(SelectGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("name", "");
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.activity.finish();
    }

    @Override
    public void onRightClick() {
    }
}
