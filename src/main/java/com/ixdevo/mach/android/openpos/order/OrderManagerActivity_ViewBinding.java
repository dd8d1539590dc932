/*
 * Binds OrderManagerActivity's tab headers, tab labels and bottom bar to its fields. It also sets
 * click listeners on the two tabs and the select_condition view, and keeps those three views so
 * unbind can detach the listeners again.
 */
package com.ixdevo.mach.android.openpos.order;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.bottombar.BottomBar;

public class OrderManagerActivity_ViewBinding implements Unbinder {
    private OrderManagerActivity target;

    private View leftTabView;
    private View rightTabView;
    private View calendarView;

    /**
     * Every id must exist under source. Otherwise findRequiredView and castView throw
     * IllegalStateException with the given description.
     */
    public OrderManagerActivity_ViewBinding(OrderManagerActivity target,
                                    View source) {
        this.target = target;
        View leftTab = Utils.findRequiredView(source, R.id.rl_tab_left, "field 'rl_tab_left' and method 'onLeftTabClick'");
        target.rl_tab_left = Utils.castView(leftTab, R.id.rl_tab_left, "field 'rl_tab_left'", RelativeLayout.class);
        leftTabView = leftTab;
        // Each listener receives both this binding and the activity.
        leftTab.setOnClickListener(new LeftTabClickListener(this, target));
        target.tv_tab_left = Utils.findRequiredViewAsType(source, R.id.tv_tab_left, "field 'tv_tab_left'", TextView.class);
        View rightTab = Utils.findRequiredView(source, R.id.rl_tab_riht, "field 'rl_tab_riht' and method 'onRightTabClick'");
        target.rl_tab_riht = Utils.castView(rightTab, R.id.rl_tab_riht, "field 'rl_tab_riht'", RelativeLayout.class);
        rightTabView = rightTab;
        rightTab.setOnClickListener(new RightTabClickListener(this, target));
        target.tv_tab_riht = Utils.findRequiredViewAsType(source, R.id.tv_tab_riht, "field 'tv_tab_riht'", TextView.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
       // select_condition has no field on the activity; the view is looked up only to receive its
       // click listener.
       View calendarButton = Utils.findRequiredView(source, R.id.select_condition, "method 'onCalendarClick'");
        calendarView = calendarButton;
        calendarButton.setOnClickListener(new CalendarClickListener(this, target));
    }

    /**
     * Releases the click listeners set in the constructor.
     */
    @Override
    public void unbind() {
        // Once target is cleared, any further unbind call returns at once.
        if (this.target == null) {
            return;
        }
        this.target = null;
        leftTabView.setOnClickListener(null);
        leftTabView = null;
        rightTabView.setOnClickListener(null);
        rightTabView = null;
        calendarView.setOnClickListener(null);
        calendarView = null;
    }
}
