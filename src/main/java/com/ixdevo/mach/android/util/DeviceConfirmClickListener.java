/*
 * Confirm-dialog adapter that exits through PosCommonUtils.exitApp, using the activity, device and
 * type it was built with.
 */
package com.ixdevo.mach.android.util;

import android.app.Activity;
import android.view.View;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

final class DeviceConfirmClickListener extends CustomConfirmDialog.CustomConfirmDialogAdapter{
            final Activity activity;
            final Device device;
            final int type;

            DeviceConfirmClickListener(Activity activity, Device device, int type) {
                this.activity = activity;
                this.device = device;
                this.type = type;
            }

            @Override
            public void onConfirmClick(View v) {
                // The base handling runs before the exit.
                super.onConfirmClick(v);
                PosCommonUtils.exitApp(activity, device, type);
            }
        }
