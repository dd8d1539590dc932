/*
 * Both top-bar buttons of the city picker cancel it the same way: they finish the activity with
 * RESULT_CANCELED and an intent holding an empty bundle, so the caller gets no city or branch
 * values and can tell the pick was abandoned.
 */
package com.ixdevo.mach.android.openpos.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class SelectCityTopBarListener implements TopBarListener{
    final SelectCardTransCardCityActivity activity;

    SelectCityTopBarListener(SelectCardTransCardCityActivity activity) {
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
