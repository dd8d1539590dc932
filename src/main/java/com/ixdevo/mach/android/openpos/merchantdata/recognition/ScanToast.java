/*
 * Static helpers. livenessDir is the path of the "liveness" folder under external storage, and
 * showToast shows text through one shared short-duration Toast built from the first caller's
 * context.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class ScanToast {

    private static Toast toast;
    public static String livenessDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "liveness" + File.separator;

    public ScanToast() {
        super();
    }

    // Reuses a single Toast so repeated messages replace each other
    public static void showToast(Context context, String text, String time) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
