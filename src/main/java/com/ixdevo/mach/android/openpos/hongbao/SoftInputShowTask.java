/*
 * Asks the input method manager to show the soft keyboard for the activity's search field. As a
 * TimerTask, this runs on the Timer's own thread rather than the main thread.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class SoftInputShowTask extends TimerTask {

    final SearchLeShuaXiaoiActivity activity;

    SoftInputShowTask(SearchLeShuaXiaoiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) activity.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(activity.searchEdit, 0);
    }
}
