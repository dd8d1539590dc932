/*
 * Shows a one-button overlay dialog with its own window animation, in an optional custom layout
 * and size. onCreate applies the layout, the optional width and height, and the button label. It
 * hands button and key events to listener objects that receive this dialog. show first checks that
 * the Activity behind the dialog's context is still running.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixdevo.mach.android.openpos.R;

public class MPosShadeDialog extends Dialog {

    Handler handler;
    private Context context;
    private Button okButton;
    private RelativeLayout rootLayout;
    
    private int width;
    private int height;
    
    private String buttonText;

    private int layoutResId;
    
    protected MPosShadeDialog() {
        super(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A zero id selects the default layout; in the same way, a width or height of 0 below
        // keeps the layout's own size.
        if (layoutResId != 0) {
            setContentView(layoutResId);
        } else {
            setContentView(R.layout.mpos_shade_dialog);
        }
        this.setCanceledOnTouchOutside(false);

        rootLayout = (RelativeLayout)this.findViewById(R.id.layoutRoot);
        if (width != 0) {
            setWidth(width);
        }
        
        if (height != 0) {
            setHeight(height);
        }

        this.getWindow().setWindowAnimations(R.style.shade_window_animstyle);

        this.setOnKeyListener(new MPosShadeKeyListener(this));

        okButton = (Button)this.findViewById(R.id.button1);
        if (okButton != null) {
            if (!TextUtils.isEmpty(buttonText)) {
                okButton.setText(buttonText);
            }
            okButton.setOnClickListener(new MPosShadeConfirmListener(this));
        }
    }

    /**
     * Call only after onCreate, because rootLayout is used without a null check; the value is in
     * pixels, and setHeight below has the same rule.
     */
    public void setWidth(int width) {
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        params.width=width;
        rootLayout.setLayoutParams(params);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        params.height=height;
        rootLayout.setLayoutParams(params);
    }
    
    @Override
    protected void onStop() {
        
    }
    
   
    @Override
    public void show() {
        try {
            // The dialog's context is unwrapped one level to its base context; if that is not an
            // Activity the cast throws, the exception is printed and the dialog stays hidden.
            Activity activity= (Activity) ((ContextWrapper) getContext()).getBaseContext();
            if(activity!=null&&!activity.isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
