/*
 * Dialog adapter whose right button exits through PosCommonUtils.exitApp and then ends the
 * analytics session.
 */
package com.ixdevo.mach.android.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

final class DeviceConfirmEndSessionListener extends CustomConfirmDialog.CustomConfirmDialogAdapter{
            final Activity activity;
            final Device device;
            final int type;
            final Context context;

            DeviceConfirmEndSessionListener(Activity activity, Device device, int type, Context context) {
                this.activity = activity;
                this.device = device;
                this.type = type;
                this.context = context;
            }

            @Override
            public void onRightClick(View v) {
                super.onRightClick(v);
                PosCommonUtils.exitApp(activity, device, type);
                // Runs after exitApp; onAppKilled skips the report when the app was already in the
                // background.
                AppSessionTracker.getInstance(context).onAppKilled();
            }
        }
