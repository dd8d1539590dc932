/*
 * Decodes the dialog's bundled image resource and passes it to prepareShareImage, as the
 * resource-based counterpart of the loaded-bitmap path.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class CommonShareLoadBitmapTask implements Runnable{
    final CommonShareDialog dialog;

    CommonShareLoadBitmapTask(CommonShareDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void run(){
        // decodeResource returns null when the resource id cannot be decoded, and that null goes
        // straight to prepareShareImage.
        Bitmap bitmap = BitmapFactory.decodeResource(dialog.activity.getResources(), dialog.resourceId);
        dialog.prepareShareImage(bitmap);
    }
}
