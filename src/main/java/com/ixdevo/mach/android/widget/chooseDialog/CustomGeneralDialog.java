/*
 * Shows a full-width image dialog that neither Back nor outside taps can close, with a line view
 * and a close view animated vertically. The image comes from a URL, and each show replays the
 * enter animation from onStart. The line slides down first while the image is hidden, and
 * ShowAnimatorListener is handed the image animator. A click reverses the order: the image slides
 * up, LoopAnimatorListener is given the line animator, and GeneralDialogDismissListener gets the
 * clicked view when the line animation ends. The listener is told of the click at once, while the
 * hide animation is still running.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.DensityUtil;
import com.ixdevo.mach.android.util.image.ImageLoader2;

public class CustomGeneralDialog extends Dialog implements View.OnClickListener {

    private Context context;

    ImageView imageView;

    View lineView;

    private View closeView;

    /**
     * Slide distance in pixels, set in onCreate from 400dp; the image moves between minus this
     * value and 0.
     */
    float imageTranslation;

    /**
     * Slide distance in pixels from 80dp, used the same way for the line view.
     */
    float lineTranslation;

    CustomGeneralDialogListener listener;

    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_general_ad_layout);
        Window window = getWindow();
        {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        imageView = (ImageView) findViewById(R.id.iv_src_image);
        closeView = findViewById(R.id.view_close);
        lineView = findViewById(R.id.view_line);
        closeView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        context = getContext();
        // Scales with density; at density 2, 400dp is 800px, so the image starts 800px above its
        // place.
        imageTranslation = DensityUtil.dpToPx(context, 400);
        lineTranslation = DensityUtil.dpToPx(context, 80);
        ImageLoader2.getInstance(context).displayImage(imageUrl, imageView);
        // HeightMeasureListener is registered on the line view's layout pass, when view sizes are
        // known.
        lineView.getViewTreeObserver().addOnGlobalLayoutListener(new HeightMeasureListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        showAnimation();
    }

    private void showAnimation() {
        // The image stays invisible while the line slides in; its animator is not started here but
        // passed to ShowAnimatorListener.
        imageView.setVisibility(View.INVISIBLE);
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(lineView, "translationY", -lineTranslation + 0, 0);
        ObjectAnimator lastAnimator = ObjectAnimator.ofFloat(imageView, "translationY", -imageTranslation + 0, 0);
        firstAnimator.setDuration(150);
        lastAnimator.setDuration(300);
        firstAnimator.setInterpolator(new AccelerateInterpolator());
        lastAnimator.setInterpolator(new AccelerateInterpolator());
        firstAnimator.addListener(new ShowAnimatorListener(this, lastAnimator));
        firstAnimator.start();
    }

    private void hideAnimation(final View v) {
        // The show steps run in reverse: the image rises over 300ms first, and the 150ms line
        // animator is handed to LoopAnimatorListener. The clicked view travels with
        // GeneralDialogDismissListener on the line animator.
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(lineView, "translationY", 0, -lineTranslation + 0);
        ObjectAnimator lastAnimator = ObjectAnimator.ofFloat(imageView, "translationY", 0, -imageTranslation + 0);
        firstAnimator.setDuration(150);
        lastAnimator.setDuration(300);
        firstAnimator.setInterpolator(new AccelerateInterpolator());
        lastAnimator.setInterpolator(new AccelerateInterpolator());
        lastAnimator.addListener(new LoopAnimatorListener(this, firstAnimator));
        firstAnimator.addListener(new GeneralDialogDismissListener(this, v));
        lastAnimator.start();
    }

    @Override
    public void onClick(View v) {
        // The hide animation starts before the callback, so the listener runs while the dialog is
        // still on screen.
        hideAnimation(v);
        switch (v.getId()) {
            case R.id.iv_src_image:
                listener.onImageClick(v);
                break;
            case R.id.view_close:
                listener.onCloseClick(v);
                break;
        }
    }

    /**
     * Uses the default dialog theme; imageUrl is read in onCreate and listener in onClick.
     */
    public CustomGeneralDialog(Context context, String imageUrl, CustomGeneralDialogListener listener) {
        super(context);
        this.imageUrl = imageUrl;
        this.listener = listener;
    }

    public interface CustomGeneralDialogListener {

        void onCloseClick(View v);

        void onImageClick(View v);

        void onDismiss(View v);
    }
}
