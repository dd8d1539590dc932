/*
 * Shows a sample image full screen on a transparent background and closes when the image is
 * tapped. showPicture loads a drawable resource into the image view. It works only after onCreate
 * has created that view, for example after show.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.image.ImageLoader2;
import com.ixdevo.mach.android.widget.TouchImageView;

public class SamplePictureDialog extends Dialog implements android.view.View.OnClickListener{

    private String logTag = "SamplePictureDialog";

    private TouchImageView pictureView;
    private Context context;

    public SamplePictureDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sample_picture);
        pictureView = (TouchImageView) findViewById(R.id.iv_big_picture);

        Window window = this.getWindow();
        window.setBackgroundDrawableResource(R.drawable.transparent);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        pictureView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }

    /**
     * Decodes the resource with the screen's pixel size as bounds and the RGB_565 config, which
     * stores 2 bytes per pixel; a bitmap decoded at 1080×1920 would log a size of 1080 × 1920 × 2
     * = 4,147,200 bytes. With no view yet it only logs, and with a null context it does nothing.
     */
    public void showPicture(int resId) {
        if(pictureView != null) {
            if (context != null) {
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

                AppLog.logInfo(logTag, "screen size=" + screenWidth + "*" + screenHeight);
                Bitmap bitmap = ImageLoader2.decodeSampledResource(context.getResources(), Bitmap.Config.RGB_565, resId, screenWidth, screenHeight);
                AppLog.logInfo(logTag, "bitmap width=" + bitmap.getWidth() + "bitmap.getHeight()=" + bitmap.getHeight() + "config=" + bitmap.getConfig() + "bitmap size=" + bitmap.getByteCount());

                pictureView.setImageBitmap(bitmap);
            }
        } else {
            AppLog.logInfo(logTag, "big picture is null");
        }
    }
}
