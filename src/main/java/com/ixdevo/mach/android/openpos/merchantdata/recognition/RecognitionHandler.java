/*
 * Routes the two result codes that ResultCheckRunnable sends through uiHandler. Code 0 shows the
 * face_perfect_info_text10 toast, code 1 starts the liveness activity, and any other code is
 * ignored.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixdevo.mach.android.openpos.R;

class RecognitionHandler extends Handler {

    final FacesRecognitionActivity activity;

    RecognitionHandler(FacesRecognitionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Runs on the Looper of the thread that created this handler, so the toast and the
        // activity start happen on that thread.
        switch (message.what) {
            case 0: {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.face_perfect_info_text10), Toast.LENGTH_SHORT).show();
                break;
            }
            case 1: {
                this.activity.startLivenessActivity();
                break;
            }
            default: {
                break;
            }
        }
    }
}
