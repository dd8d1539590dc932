/*
 * Load-more footer for SmartRefreshLayout that shows one icon and spins it while loading.
 * Construction inflates the same layout the header uses into this view and keeps the icon.
 * onStartAnimator builds and starts an endless rotation, and onFinish cancels it. The other
 * callbacks do nothing, so drag distance and state changes have no visual effect.
 */
package com.ixdevo.mach.android.widget.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.ixdevo.mach.android.openpos.R;

public class SmartRefreshFooter extends RelativeLayout implements RefreshFooter {

    private LayoutInflater inflater;
    private ViewGroup contentView;
    private ImageView outlineIcon;

    public SmartRefreshFooter(Context context) {
        super(context);
        initView(context);
    }

    public SmartRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SmartRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        inflater=LayoutInflater.from(context);
        // With attachToRoot true, the layout's children are added to this view and inflate returns
        // this view as the root.
        contentView= (ViewGroup) inflater.inflate(R.layout.layout_refresh_header_view,this,true);
        // The layout must contain iv_loadmore_outline; otherwise outlineIcon is null and
        // onStartAnimator throws.
        outlineIcon = contentView.findViewById(R.id.iv_loadmore_outline);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The footer is translated along with the content and keeps its height.
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int footerHeight) {

    }

    @Override
    public void onPullingUp(float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    /**
     * Null until the first onStartAnimator; each later call replaces it with a new animation.
     */
    RotateAnimation rotateAnimation;

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // With this constructor the pivot is in pixels from the icon's left and top, read from the
        // icon when loading starts; a view's default pivot is its centre.
        rotateAnimation = new RotateAnimation(0f, 360f, outlineIcon.getPivotX(), outlineIcon.getPivotY());
        rotateAnimation.setFillAfter(false);
        // One full turn per second, restarting forever until onFinish cancels it; fill-after false
        // lets the icon drop back to its unrotated angle.
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        outlineIcon.startAnimation(rotateAnimation);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    /**
     * rotateAnimation is assigned only in onStartAnimator(RefreshLayout, int, int), so that must
     * run first or this throws NullPointerException. Always returns 500.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        rotateAnimation.cancel();
        // The library treats the returned value as a delay in milliseconds before it closes the
        // footer.
        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

}
