/*
 * Click listener that launches MyIDCardActivity for a front-side ID-card scan. It passes the back
 * drawable, orientation 1, the rectified-image flag and the activity's scanState as the scan-rect
 * offset.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

import android.content.Intent;
import android.view.View;

import com.sensetime.idcard.IDCardRecognizer;
import com.ixdevo.mach.android.openpos.R;

class IdCardScanClickListener implements View.OnClickListener {

    final MainddActivity activity;

    IdCardScanClickListener(MainddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, MyIDCardActivity.class);
        intent.putExtra("com.sensetime.card.backDrawable", R.drawable.scan_back);
        intent.putExtra("com.sensetime.idcard.recognizeMode", IDCardRecognizer.Mode.FRONT);
        intent.putExtra("com.sensetime.card.orientation", 1);
        intent.putExtra("com.sensetime.card.rectifiedImage", true);
        intent.putExtra("com.sensetime.card.scanRectOffset", this.activity.scanState);
        // scanMode is the request code, so the scan result returns to MainddActivity's
        // onActivityResult tagged with it.
        this.activity.startActivityForResult(intent, this.activity.scanMode);
    }
}
