/*
 * Full-screen transparent dialog offering two tappable lines, with an optional blurred copy of a
 * supplied bitmap as its backdrop. onCreate sets a fade animation and fills the two lines. When a
 * background bitmap is present, it also registers a pre-draw listener built with this dialog.
 * blurView turns the bitmap into the root's background once the view has been laid out. Any tap on
 * a line or the backdrop dismisses the dialog, and line taps then report 1 or 2.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.image.ImageBlur;

public class CustomVagueDialog extends Dialog implements View.OnClickListener {

    private Context context;

    RelativeLayout rootLayout;
    private RelativeLayout line1Layout;
    private RelativeLayout line2Layout;

    private TextView line1View;
    private TextView line2View;

    String line1Text;
    String line2Text;

    private Listener listener;

    Bitmap backgroundBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_custom_vague_confirm);

        // The transparent window background and MATCH_PARENT in both directions let the root
        // layout and its blurred backdrop cover the whole screen.
        getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setWindowAnimations(R.style.dialog_fadein_fadeout_style);

        setCanceledOnTouchOutside(true);

        rootLayout = (RelativeLayout) findViewById(R.id.dialog_root);
        // This only registers a callback, so the blur itself happens later, just before drawing.
        applyBlur();

        line1Layout = (RelativeLayout) findViewById(R.id.Line1_RL);
        line2Layout = (RelativeLayout) findViewById(R.id.Line2_RL);

        line1View = (TextView) findViewById(R.id.line1_TV);
        line2View = (TextView) findViewById(R.id.line2_TV);

        line1View.setText(line1Text == null ? "" : line1Text);
        line2View.setText(line2Text == null ? "" : line2Text);

        line1Layout.setOnClickListener(this);
        line2Layout.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
    }

    private void applyBlur(){
        // With no bitmap no listener is registered, and the root keeps the background from its
        // layout.
        if(backgroundBitmap != null) {
            rootLayout.getViewTreeObserver().addOnPreDrawListener(
                    new VagueDialogPreDrawListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
        // The root layout id is not a case here, so backdrop taps only dismiss.
        switch (v.getId()) {
            case R.id.Line1_RL:
                if (listener != null) {
                    listener.onLineClick(v, 1);
                }
                break;
            case R.id.Line2_RL:
                if (listener != null) {
                    listener.onLineClick(v, 2);
                }
                break;
        }
    }

    public interface Listener {
        void onLineClick(View clicked, int line);
    }

    /**
     * Reads the view's measured size and its left and top, which are set only after layout; a
     * pre-draw callback runs after layout.
     */
    final void blurView(Bitmap drawableBitmap, View destView) {
        // Everything is drawn at 1/8 scale before blurring, so a 1080 x 1920 view gives a 135 x
        // 240 overlay. A measured side under 8 px truncates to 0, which Bitmap.createBitmap
        // rejects.
        float scaleFactor = 8;
        // Create a bitmap scaled down by the scale factor
        Bitmap overlay = Bitmap.createBitmap(
                (int) (destView.getMeasuredWidth() / scaleFactor),
                (int) (destView.getMeasuredHeight() / scaleFactor),
                Bitmap.Config.ARGB_8888);
        // The canvas is offset by the view's left and top divided by 8 and then scaled by 1/8. A
        // source point p therefore lands at (p - left) / 8, and the part of the bitmap under the
        // view fills the overlay.
        Canvas canvas = new Canvas(overlay);

        // Move the draw pointer to the top left corner of the area you want to
        // blur
        canvas.translate(-destView.getLeft() / scaleFactor, -destView.getTop()
                / scaleFactor);
        // Scale it to fit (or fill up) the area we draw it to
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscaled pixels instead of taking nearest samples.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(drawableBitmap, 0, 0, paint);
        // The blurred result replaces the small overlay, and as a background it is stretched back
        // over the view's full size.
        overlay = ImageBlur.blur(overlay, (int) 10.0f, true);
        destView.setBackgroundDrawable(new BitmapDrawable(
                getContext().getResources(), overlay));
    }

    protected CustomVagueDialog(){
        super(null);
    }
}
