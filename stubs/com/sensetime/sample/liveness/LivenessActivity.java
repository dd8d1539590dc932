package com.sensetime.sample.liveness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sensetime.library.liveness.liveness.MotionLivenessApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for the SenseTime liveness SDK, which no registry serves. The camera screen
 * that checks that a live face is in front of it. There is no camera here: it answers at once as
 * stub.liveness.result names: ok (the default; the face picture is then stub.liveness.image, a JPEG
 * or PNG file, or a plain generated picture), cancel, or the name of a LivenessCode error, answered
 * with result code 1.
 */
public class LivenessActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String outcome = System.getProperty("stub.liveness.result", "ok");
		if ("ok".equals(outcome)) {
			List<byte[]> images = new ArrayList<byte[]>();
			images.add(com.sensetime.idcard.IDCardActivity.image("stub.liveness.image", 240, 320, 0xfff0d8c8));
			MotionLivenessApi.getInstance().setLastDetectImages(images);
			setResult(RESULT_OK);
		} else if ("cancel".equals(outcome)) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(1, new Intent().putExtra("extra_message", outcome));
		}
		finish();
	}
}
