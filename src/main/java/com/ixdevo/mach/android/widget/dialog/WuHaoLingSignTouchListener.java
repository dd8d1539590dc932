/*
 * Hides confirmText as soon as the signature area is touched.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.view.MotionEvent;
import android.view.View;

class WuHaoLingSignTouchListener implements android.view.View.OnTouchListener{
    final WuHaoLingSignDialog dialog;

    WuHaoLingSignTouchListener(WuHaoLingSignDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event){
        dialog.confirmText.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
