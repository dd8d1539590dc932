/*
 * Shows an adapter's pages side by side, one view width each, and pages between them by horizontal
 * drag or fling. Only a window of up to bufferSize pages on each side of the current adapter
 * position is attached as children. The window is kept in loadedViews in the same order as the
 * children. A released drag chooses a target page, and scrollToPosition starts the Scroller. When
 * the animation ends, computeScroll commits the index and calls shiftWindow, which slides the
 * window one adapter position and reuses the view that falls off the far edge. Settling again on
 * the last adapter page without moving writes two preferences and opens the login screen.
 */
package com.ixdevo.mach.android.widget.viewflow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.user.login.UserLoginActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ViewFlowForBeginGuide extends AdapterView<Adapter> {

    /**
     * adapterIndex is the adapter position of the shown page, and bufferIndex is that page's index
     * in loadedViews. currentIndex is the child index the scroll aligns to, at x = currentIndex *
     * width.
     */
    int adapterIndex;
    /**
     * Replaced in the constructor by attribute 0 of ViewFlow, which defaults to 3. With 3, up to 7
     * views are loaded at once.
     */
    private int bufferSize = 2;
    private int bufferIndex;
    private int currentIndex;
    /**
     * Records requested index minus current index. shiftWindow uses only its sign: a value of 2
     * still shifts the window by a single position.
     */
    private int scrollDelta;
    /**
     * A value of -1 means no settle is pending. computeScroll commits the index once and resets
     * it, so a finished animation shifts the window only once.
     */
    private int pendingIndex = -1;
    private Scroller scroller;
    private int maxFlingVelocity;
    private LinkedList<View> loadedViews;
    private AdapterObserver observer;
    private VelocityTracker velocityTracker;

    private ScrollChangedListener scrollListener;
    private OnViewSwitchListener switchListener;
    private Adapter adapter;

    private int touchSlop;
    private float touchX;
    // 0: at rest, 1: scrolling
    private int touchState = 0;
    private Handler handler;

    /**
     * Lets the first measure pass jump the scroller to currentIndex * width with zero duration.
     * For example, with width 1080 and index 2 it jumps to 2160.
     */
    private boolean needsInitialScroll = true;

    /**
     * Starts at -1 so the first configuration change with any orientation triggers a rebuild.
     */
    private int lastOrientation = -1;

    private MyActivity activity;

    public ViewFlowForBeginGuide(Context context, AttributeSet attrs) {

        super(context, attrs);

        // The context must be a MyActivity, or this cast throws. openLoginAfterGuide relies on it
        // for preferences and for starting the login screen.
        activity = (MyActivity)context;
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, com.ixdevo.mach.android.openpos.R.styleable.ViewFlow);
        bufferSize = styledAttrs.getInt(0, 3);

        init();
    }

    private void init() {
        loadedViews = new LinkedList<View>();
        scroller = new Scroller(getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // After an orientation change, layoutListener waits for a layout with a real width. It
        // then rebuilds the window at the same adapter position so the scroll offset matches the
        // new width.
        if (newConfig.orientation != lastOrientation) {
            lastOrientation = newConfig.orientation;
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public int getAdapterCount()
    {
        // Requires an adapter to be set. shiftWindow calls this when a scroll settles without
        // changing page.
        return adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        try{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);

            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            if (widthMode != MeasureSpec.EXACTLY) {
                if(!isInEditMode())
                    throw new IllegalStateException("ViewFlow can only be used in EXACTLY mode.");
            }

            final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            if (heightMode != MeasureSpec.EXACTLY) {
                if(!isInEditMode())
                    throw new IllegalStateException("ViewFlow can only be used in EXACTLY mode.");
            }

            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                // Every child gets the parent's own specs, so each page is as wide and tall as
                // this view. That is what makes page i sit at i * width.
                child.measure(widthMeasureSpec, heightMeasureSpec);
            }

            if(needsInitialScroll){
                scroller.startScroll(0, 0, width * currentIndex, 0, 0);
                needsInitialScroll = false;
            }
        }catch(Exception e){
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try{
            // Lays children left to right in child order, skipping GONE ones. Because loadedViews
            // mirrors that order, index math on loadedViews matches screen positions.
            int childLeft = 0;
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != View.GONE) {
                    final int childWidth = child.getMeasuredWidth();
                    child.layout(childLeft, 0, childLeft + childWidth, child
                            .getMeasuredHeight());
                    childLeft += childWidth;
                }
            }
        }catch(Exception e){}
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true once a horizontal drag passes touchSlop. That takes the gesture from the
        // children so onTouchEvent handles the rest.
        boolean result = false;

        if (getChildCount() == 0) {
            return result;
        }

        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        final int action = ev.getAction();
        final float x = ev.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                touchX = x;
                // abortAnimation leaves the scroller finished, so a down event starts in the rest
                // state, and a drag must pass touchSlop to begin.
                touchState = scroller.isFinished() ? 0 : 1;
                break;
            case MotionEvent.ACTION_MOVE:
                final int XDiff = (int) Math.abs(x - touchX);
                if (XDiff > touchSlop) {
                    touchState = 1;
                }
                if (touchState == 1) {
                    result = true;
                    // deltaX is positive when the finger moves left, which scrolls toward later
                    // pages. Scrolling is clamped at 0 on the left. On the right it is clamped by
                    // the last child's right edge: with 3 pages 1000 wide at scrollX 1800, only
                    // 200 of a 300 delta is applied.
                    int deltaX = (int) (touchX - x);
                    touchX = x;
                    int scrollX = getScrollX();
                    if (deltaX < 0) {
                        if (scrollX > 0) {
                            scrollBy(Math.max(-scrollX, deltaX), 0);
                        }
                    } else if (deltaX > 0) {
                        final int availableToScroll = getChildAt(getChildCount() - 1).getRight()
                                - scrollX - getWidth();
                        if (availableToScroll > 0) {
                            scrollBy(Math.min(availableToScroll, deltaX), 0);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == 1) {
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    // Passing 1000 gives pixels per second, capped at maxFlingVelocity. Above 1000
                    // (finger moving right) goes to the previous page, below -1000 goes to the
                    // next page, and anything between snaps.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    final int velocityX = (int) velocityTracker.getXVelocity();
                    if (velocityX > 1000 && currentIndex > 0) {
                        scrollToPosition(currentIndex - 1);
                    } else if (velocityX < -1000
                            && currentIndex < getChildCount() - 1) {
                        scrollToPosition(currentIndex + 1);
                    } else {
                        snapToNearest();
                    }
                    if (null != this.velocityTracker) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                }
                touchState = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchState = 0;
                break;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = true;
        try
        {
            if (getChildCount() == 0) {
                return false;
            }

            if (null == velocityTracker) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(ev);
            final int action = ev.getAction();
            final float x = ev.getX();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    touchX = x;
                    touchState = scroller.isFinished() ? 0 : 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    final int XDiff = (int) Math.abs(x - touchX);
                    if (XDiff > touchSlop) {
                        touchState = 1;
                    }
                    if (touchState == 1) {
                        result = true;
                        int deltaX = (int) (touchX - x);
                        touchX = x;
                        int scrollX = getScrollX();
                        if (deltaX < 0) {
                            if (scrollX > 0) {
                                scrollBy(Math.max(-scrollX, deltaX), 0);
                            }
                        } else if (deltaX > 0) {
                            final int availableToScroll = getChildAt(
                                    getChildCount() - 1).getRight()
                                    - scrollX - getWidth();
                            if (availableToScroll > 0) {
                                scrollBy(Math.min(availableToScroll, deltaX), 0);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Every up event posts -1 to the handler before the target page is chosen.
                    sendCancelMessage();
                    if (touchState == 1) {
                        final VelocityTracker velocityTracker = this.velocityTracker;
                        velocityTracker.computeCurrentVelocity(1000,
                                maxFlingVelocity);
                        final int velocityX = (int) velocityTracker.getXVelocity();
                        if (velocityX > 1000 && currentIndex > 0) {
                            scrollToPosition(currentIndex - 1);
                        } else if (velocityX < -1000
                                && currentIndex < getChildCount() - 1) {
                            scrollToPosition(currentIndex + 1);
                        } else {
                            snapToNearest();
                        }
                        if (null != this.velocityTracker) {
                            this.velocityTracker.recycle();
                            this.velocityTracker = null;
                        }
                    }
                    touchState = 0;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Unlike the intercept path, a cancel here also snaps to a page boundary, so
                    // the view is not left between pages.
                    snapToNearest();
                    touchState = 0;
                    break;
            }
        }catch(Exception e) {

        }
        return result;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        try {
            super.onScrollChanged(l, t, oldl, oldt);
            if (scrollListener != null) {
                // Shifts l from a child offset to an offset across the whole adapter. For example,
                // with adapterIndex 5, bufferIndex 2, width 1000 and l 2000, the listener gets
                // 5000.
                l += (adapterIndex - bufferIndex) * getWidth();
                scrollListener.onScrollChanged2(l, t, oldl, oldt);
            }
        } catch (Exception ex) {

        }

    }

    private void snapToNearest() {
        try {
            final int width = getWidth();
            // Rounds to the nearest page by adding half a width. With width 1000, scrollX 1400
            // gives 1900, which is page 1, while scrollX 1600 gives 2100, which is page 2.
            final int screenPos = getScrollX() + (width / 2);
            final int whichScreen = screenPos / width;
            scrollToPosition(whichScreen);
        } catch (Exception e) {

        }
    }

    public void scrollToPosition(int whichScreen) {
        try {
            // The handler gets the requested index even when no new scroll starts because an
            // animation is still running.
            notifyHandler(whichScreen);
            scrollDelta = whichScreen - currentIndex;
            if (scroller.isFinished()) {
                // Starts only when the scroller is idle, clamped to the child range. The duration
                // is 2 ms per pixel, so a 600 px move takes 1200 ms.
                pendingIndex = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
                final int delta = pendingIndex * getWidth() - getScrollX();
                scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
                invalidate();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void computeScroll() {
        try {
            // While the animation runs, each frame scrolls and posts another redraw, which calls
            // computeScroll again. After it ends, the pending index is committed and the window is
            // shifted.
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
                postInvalidate();
            } else if (pendingIndex != -1) {
                currentIndex = Math.max(0, Math.min(pendingIndex, getChildCount() - 1));
                pendingIndex = -1;
                shiftWindow(scrollDelta);
            }
        } catch (Exception ex) {

        }
    }

    private void updateCurrentIndex(int newIndex, boolean updateSelection) {

        try {
            // After clamping, currentIndex equals newIndex only when newIndex was in range. Only
            // then is a BeginGuideAdapter asked to animate the page at adapterIndex.
            currentIndex = Math.max(0, Math.min(newIndex, getChildCount() - 1));

            if (currentIndex == newIndex) {
                if (adapter instanceof BeginGuideAdapter){
                    ((BeginGuideAdapter)adapter).animatePage(adapterIndex);
                }

            }

            int newX = currentIndex * getWidth();
            int delta = newX - scroller.getCurrX();
            // A zero-duration scroll moves the scroller straight to currentIndex * width. This
            // keeps the shown page aligned after views are added or removed at the front of the
            // window.
            scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), delta, 0, 0);
            // A zero delta produces no scroll change, so onScrollChanged is called directly to
            // keep scrollListener informed.
            if (delta == 0) {
                onScrollChanged(scroller.getCurrX() + delta, scroller.getCurrY(), scroller.getCurrX() + delta, scroller.getCurrY());
            }

            // shiftWindow passes true and redraws directly. setSelection passes false and posts
            // the redraw instead.
            if (updateSelection) {
                invalidate();
            } else {
                postInvalidate();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        try{

            setAdapterWithSelection(adapter, 0);
        }catch(Exception e){
        }
    }

    public void setAdapterWithSelection(Adapter adapter, int selIndex)
    {
        try
        {
            // The old adapter's observer is unregistered before a new one is registered, so only
            // the current adapter can trigger rebuildViews.
            if (this.adapter != null) {
                this.adapter.unregisterDataSetObserver(observer);
            }
            this.adapter = adapter;
            if (this.adapter != null) {
                observer = new AdapterObserver();
                this.adapter.registerDataSetObserver(observer);
            }
            // A null or empty adapter stops here, before any selection or view building.
            if (this.adapter == null || this.adapter.getCount() == 0) {
                return;
            }

            setSelection(selIndex);

        }catch(Exception ex){
        }
    }

    @Override
    public View getSelectedView() {
        // Returns null when bufferIndex is outside the window, such as before any views are
        // loaded.
        return bufferIndex < loadedViews.size() ?
                loadedViews.get(bufferIndex) : null;
    }

    @Override
    public int getSelectedItemPosition() {
        return adapterIndex;
    }

    @Override
    public void setSelection(int position) {
        try{
            // Clears any pending settle so computeScroll does not shift the freshly built window.
            pendingIndex = -1;
            scroller.forceFinished(true);
            if (adapter == null) {
                return;
            }
            // Clamps to the adapter's range. For example, position 9 with 5 items becomes 4.
            position = Math.min(Math.max(position, 0), adapter.getCount()-1);

            List<View> oldViews = new ArrayList<View>();
            // Every loaded view is detached and kept, and later offered to the adapter for reuse,
            // one per slot.
            while (!loadedViews.isEmpty()) {
                View view = loadedViews.remove();
                oldViews.add(view);
                detachViewFromParent(view);
            }

            View currentView = obtainView(position, true, oldViews.isEmpty() ? null : oldViews.remove(0));
            loadedViews.addLast(currentView);

            // Loads offsets 1 through bufferSize on each side, where they exist. For example, with
            // bufferSize 2, position 0 and 5 items, positions 0, 1 and 2 load and bufferIndex is
            // 0.
            for (int offset = 1; bufferSize-offset>= 0; offset++) {
                int leftIndex = position-offset;
                int rightIndex = position+offset;
                if (leftIndex >= 0) {
                    loadedViews.addFirst(obtainView(leftIndex, false, oldViews.isEmpty() ? null : oldViews.remove(0)));
                }
                if (rightIndex < adapter.getCount()) {
                    loadedViews.addLast(obtainView(rightIndex, true, oldViews.isEmpty() ? null : oldViews.remove(0)));
                }
            }

            bufferIndex = loadedViews.indexOf(currentView);
            adapterIndex = position;

            // Old views that were not reused are removed completely.
            for (View view : oldViews) {
                removeDetachedView(view, false);
            }

            requestLayout();
            // Aligns the scroll to the selected page's child index without animation.
            updateCurrentIndex(bufferIndex, false);
            if (scrollListener != null) {
                scrollListener.onViewSwitched(loadedViews.get(bufferIndex), adapterIndex);
            }

            if (switchListener != null) {
                switchListener.onViewSwitched(loadedViews.get(bufferIndex), adapterIndex);
            }
        }catch(Exception ex){

        }
    }

    private void rebuildViews() {

        try
        {
            // Drops all children without reuse and loads positions from adapterIndex - bufferSize
            // to adapterIndex + bufferSize, clamped. For example, adapterIndex 4, bufferSize 2 and
            // 6 items give positions 2 to 5 with bufferIndex 2.
            logState();

            loadedViews.clear();
            removeAllViewsInLayout();

            final int start = Math.max(0, adapterIndex-bufferSize);
            final int end = Math.min(adapter.getCount(),adapterIndex+bufferSize+1);

            for (int pos = start; pos < end; pos++) {
                loadedViews.addLast(obtainView(pos, true, null));

                if (pos == adapterIndex) {
                    bufferIndex = loadedViews.size()-1;
                }
            }

            logState();

            requestLayout();
        }catch(Exception ex){

        }
    }

    class AdapterObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Looks for an adapter item equal to the current child to find its new position. If
            // nothing matches, adapterIndex keeps its old value.
            View newCurrentView = getChildAt(bufferIndex);
            if (newCurrentView != null) {
                for (int index = 0; index < adapter.getCount(); index++) {
                    if (newCurrentView.equals(adapter.getItem(index))) {
                        adapterIndex = index;
                        break;
                    }
                }
            }
            rebuildViews();
        }

        @Override
        public void onInvalidated() {
            //do nothing;
        }
    }

    private void shiftWindow(final int scrollDelta) {
        try
        {
            // The settle stayed on the same page. On the last adapter page, this is how a drag
            // past the end opens the login screen.
            if (scrollDelta == 0) {
                if (adapterIndex == getAdapterCount() - 1)
                    openLoginAfterGuide();
                return;
            }

            View recycleView = null;
            if (scrollDelta > 0) {
                adapterIndex++;
                bufferIndex++;
                // Moving forward, once more than bufferSize pages lie to the left, the first view
                // is dropped and reused for position adapterIndex + bufferSize. For example, with
                // bufferSize 2, moving to 3 drops position 0 and loads position 5.
                if (adapterIndex > bufferSize) {
                    recycleView = loadedViews.removeFirst();
                    detachViewFromParent(recycleView);
                    bufferIndex--;
                }
                final int rightIndex = adapterIndex + bufferSize;
                if (rightIndex < adapter.getCount()) {
                    loadedViews.addLast(obtainView(rightIndex, true, recycleView));
                }
            } else {
                adapterIndex--;
                bufferIndex--;
                // Moving back, the last view is dropped only when more than bufferSize pages
                // remain to the right. Adding a view at the front moves every index right, hence
                // the increment below.
                if (adapter.getCount() - 1 - adapterIndex > bufferSize) {
                    recycleView = loadedViews.removeLast();
                    detachViewFromParent(recycleView);
                }
                final int leftIndex = adapterIndex - bufferSize;
                if (leftIndex > -1) {
                    loadedViews.addFirst(obtainView(leftIndex, false, recycleView));
                    bufferIndex++;
                }
            }

            requestLayout();

            updateCurrentIndex(bufferIndex, true);
            if (scrollListener != null) {
                scrollListener.onViewSwitched(loadedViews.get(bufferIndex), adapterIndex);
            }

            if (switchListener != null) {
                switchListener.onViewSwitched(loadedViews.get(bufferIndex), adapterIndex);
            }

            logState();
        }catch(Exception ex){

        }
    }

    private View obtainView(int position, boolean append, View oldChild) {
        // The reuse flag reflects whether a recycled view was offered to the adapter.
        return attachView(adapter.getView(position, oldChild, this), append, oldChild != null);
    }

    private View attachView(View child, boolean append, boolean reused) {
        try{
            ViewGroup.LayoutParams p = child.getLayoutParams();
            if (p == null){
                // When a child has no params, it gets full width and wrapped height.
                p = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            }

            if (reused) {
                // Index -1 appends and 0 prepends, keeping child order the same as loadedViews.
                attachViewToParent(child, append ? -1 : 0, p);
            } else {
                addViewInLayout(child, append ? -1 : 0, p, true);
            }

        }catch(Exception e){
        }
        return child;
    }

    private void logState() {
        Log.d("viewflow", "Size of mLoadedViews: " + loadedViews.size() +
                "X: " + scroller.getCurrX() + ", Y: " + scroller.getCurrY());
        Log.d("viewflow", "IndexInAdapter: " + adapterIndex +
                ", IndexInBuffer: " + bufferIndex);
    }

    private void notifyHandler(int position) {
        if (handler != null) {
            // The message's what field carries the target page, and -1 is sent for an up event.
            handler.sendEmptyMessage(position);
        }
    }

    private void sendCancelMessage() {
        if (handler != null) {
            handler.sendEmptyMessage(-1);
        }
    }

    private void openLoginAfterGuide(){
        // commit writes each preference synchronously. The login screen is then started with
        // CLEAR_TOP for result, with request code 10.
        activity.settingsForNormal.edit().putBoolean("need_begin_guide_220000", false).commit();

        Intent toLogin = new Intent();
        toLogin.setClass(activity, UserLoginActivity.class);

        activity.settingsForNormal.edit()
                .putBoolean("choosePosOrLed", true).commit();
        toLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(toLogin, 10);
    }

    public interface OnViewSwitchListener {
        void onViewSwitched(View view, int position);
    }

    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @SuppressLint("NewApi")
        @SuppressWarnings("deprecation")
        public void onGlobalLayout() {
            int newIndex = ViewFlowForBeginGuide.this.adapterIndex;
            // Waits for a layout with a nonzero width, then removes itself so each registration
            // runs only once. Devices before API 16 use the older removal method.
            if (ViewFlowForBeginGuide.this.getWidth() != 0) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    ViewFlowForBeginGuide.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    ViewFlowForBeginGuide.this.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                }

                // Reapplies the same adapter at the saved position, which rebuilds the window and
                // recomputes the scroll for the new width.
                setAdapterWithSelection(adapter, newIndex);
            }
        }
    };

}
