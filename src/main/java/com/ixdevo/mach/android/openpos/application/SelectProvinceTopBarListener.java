/*
 * Both top-bar buttons of the province picker cancel it the same way: they finish the activity
 * with RESULT_CANCELED and an intent holding an empty bundle, so the caller receives no province,
 * city or branch values and can tell the selection was abandoned.
 */
package com.ixdevo.mach.android.openpos.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class SelectProvinceTopBarListener implements TopBarListener{
    final SelectCardTransCardProvinceActivity activity;

    SelectProvinceTopBarListener(SelectCardTransCardProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.activity.finish();
    }

    @Override
    public void onRightClick() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.activity.finish();
    }
}
