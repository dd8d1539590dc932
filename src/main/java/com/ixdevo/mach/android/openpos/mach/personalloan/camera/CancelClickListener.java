/*
 * Handles the action bar's navigate click by finishing the camera screen with RESULT_CANCELED, so
 * the caller gets no image path. Other action bar clicks keep the adapter's behavior.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.camera;

import android.app.Activity;
import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class CancelClickListener extends CommonActionBar.ActionBarClickAdapter {

    final CameraActivity activity;

    CancelClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
