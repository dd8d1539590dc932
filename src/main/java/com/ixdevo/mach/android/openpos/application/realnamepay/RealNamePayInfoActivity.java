package com.ixdevo.mach.android.openpos.application.realnamepay;

import android.app.Activity;

/**
 * count is static, so it is shared by every instance and lasts as long as the process does.
 */
public class RealNamePayInfoActivity extends Activity {
    public static int count = 0;
}
