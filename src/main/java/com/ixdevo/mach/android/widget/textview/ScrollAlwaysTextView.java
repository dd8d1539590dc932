/*
 * TextView that always reports itself focused and never passes focus loss on to TextView.
 * Focus-dependent behaviour such as marquee scrolling therefore keeps running while another view
 * or window holds focus. Focus gains are passed through normally.
 */
package com.ixdevo.mach.android.widget.textview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * isFocused 始终返回 true 的 TextView，失去焦点时不交给父类处理。
 */
public class ScrollAlwaysTextView extends TextView {

    public ScrollAlwaysTextView(Context context) {
        this(context, null);
    }

    /**
     * Chains to the three-argument constructor with the platform's default TextView style, so
     * every constructor ends up there.
     */
    public ScrollAlwaysTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ScrollAlwaysTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        if (focused) {
            super.onWindowFocusChanged(focused);
        }
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
