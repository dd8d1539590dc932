/*
 * Returns the tapped bank branch to the caller. The row index picks a name from branchNames and a
 * code from branchCodes; both are stored on the activity and put in the result under br and brv,
 * and the activity finishes with RESULT_OK.
 */
package com.ixdevo.mach.android.openpos.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SelectBranchItemClickListener implements AdapterView.OnItemClickListener{
    final SelectCardTransCardBranchActivity activity;

    SelectBranchItemClickListener(SelectCardTransCardBranchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long arg3) {
        // The index must be valid for both arrays, so a negative position or a row with no
        // matching name or code is ignored and no result is set.
        if (position >= activity.branchNames.length || position >= activity.branchCodes.length || position < 0) {
            return;
        }
        activity.selectedName = activity.branchNames[position];
        activity.selectedCode = activity.branchCodes[position];
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("br",
                activity.selectedName);
        bundle.putString("brv",
                activity.selectedCode);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.activity.finish();
    }
}
