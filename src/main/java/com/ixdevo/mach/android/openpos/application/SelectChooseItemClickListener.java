/*
 * Returns the tapped row to the caller with RESULT_OK, its position under INDEX and the activity's
 * dataItems under dataArray, then finishes. Row positions start at 0, which keeps them apart from
 * the negative codes sent by the top bar.
 */
package com.ixdevo.mach.android.openpos.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SelectChooseItemClickListener implements AdapterView.OnItemClickListener{
    final SelectChooseItemActivity activity;

    SelectChooseItemClickListener(SelectChooseItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("INDEX", position);
        bundle.putStringArray("dataArray", activity.dataItems);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.activity.finish();
    }
}
