/*
 * Handles a tap on a row in the account recovery list. It reads the tapped bean from the adapter,
 * logs its name, returns that name to the calling activity and closes the screen.
 */
package com.ixdevo.mach.android.openpos.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixdevo.mach.android.openpos.bean.UserNameResponse;
import com.ixdevo.mach.android.util.AppLog;

class GetBackAccountItemClickListener implements AdapterView.OnItemClickListener {
    final GetBackAccountActivity activity;

    GetBackAccountItemClickListener(GetBackAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        UserNameResponse.UserNameBean username;
        // The cast relies on the list's adapter returning UserNameBean items from getItem; any
        // other item type throws ClassCastException here.
        username = (UserNameResponse.UserNameBean) parent.getItemAtPosition(position);
        intent = new Intent();
        AppLog.logInfo(activity.tag, (new StringBuilder("account =")).append(username.user_name).toString());
        // The caller receives the chosen name under the "account" key, with RESULT_OK.
        intent.putExtra("account", username.user_name);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
