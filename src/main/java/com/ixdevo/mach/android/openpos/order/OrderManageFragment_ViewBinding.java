/*
 * Connects OrderManageFragment to the views of its layout. The constructor looks up each required
 * view by id, casts it, and stores it in the matching field of the fragment. It also attaches
 * click listeners to the start-date, end-date and hint-close views. Those three views are kept so
 * that unbind can detach their listeners. ButterKnife.bind(fragment, view) in the fragment creates
 * this object.
 */
package com.ixdevo.mach.android.openpos.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdevo.mach.android.openpos.R;

public class OrderManageFragment_ViewBinding implements Unbinder {
    private OrderManageFragment target;

    private View startDateView;
    private View endDateView;
    private View hintCloseView;

    /**
     * Every id must exist under the given view. Otherwise findRequiredView throws
     * IllegalStateException with the description string, which names the field and the method.
     */
    public OrderManageFragment_ViewBinding(OrderManageFragment target,
                                           View view) {
        this.target = target;
        View startDateLayout;
        View endDateLayout;
        startDateLayout = Utils.findRequiredView(view, R.id.rl_startDate, "field 'mRlStartDate' and method 'showStartTime'");
        // castView throws IllegalStateException if the found view is not a RelativeLayout.
        target.mRlStartDate = Utils.castView(startDateLayout, R.id.rl_startDate, "field 'mRlStartDate'", RelativeLayout.class);
        startDateView = startDateLayout;
        // Each click listener receives both this binding and the fragment.
        startDateLayout.setOnClickListener(new StartTimeClickListener(this, target));
        endDateLayout = Utils.findRequiredView(view, R.id.rl_endDate, "field 'mRlEndDate' and method 'showEndTime'");
        target.mRlEndDate = Utils.castView(endDateLayout, R.id.rl_endDate, "field 'mRlEndDate'", RelativeLayout.class);
        endDateView = endDateLayout;
        endDateLayout.setOnClickListener(new EndTimeClickListener(this, target));
        target.mRgNearTime = Utils.findRequiredViewAsType(view, R.id.rg_near_time, "field 'mRgNearTime'", RadioGroup.class);
        target.mRbNearOneWeek = Utils.findRequiredViewAsType(view, R.id.rb_near_one_week, "field 'mRbNearOneWeek'", RadioButton.class);
        target.mRbNearOneMoth = Utils.findRequiredViewAsType(view, R.id.rb_near_one_moth, "field 'mRbNearOneMoth'", RadioButton.class);
        target.mRbNearThrMoth = Utils.findRequiredViewAsType(view, R.id.rb_near_thr_moth, "field 'mRbNearThrMoth'", RadioButton.class);
        target.mTvStartValue = Utils.findRequiredViewAsType(view, R.id.tv_start_value, "field 'mTvStartValue'", TextView.class);
        target.mTvEndValue = Utils.findRequiredViewAsType(view, R.id.tv_end_value, "field 'mTvEndValue'", TextView.class);
        View hintCloseButton = Utils.findRequiredView(view, R.id.iv_resign_hint_close, "field 'mIvResignHintClose' and method 'closeHint'");
        target.mIvResignHintClose = Utils.castView(hintCloseButton, R.id.iv_resign_hint_close, "field 'mIvResignHintClose'", ImageView.class);
        hintCloseView = hintCloseButton;
        hintCloseButton.setOnClickListener(new CloseHintClickListener(this, target));
        target.mRlResignHint = Utils.findRequiredViewAsType(view, R.id.rl_resign_hint, "field 'mRlResignHint'", RelativeLayout.class);
        target.mLlNoContent = Utils.findRequiredViewAsType(view, R.id.ll_no_content, "field 'mLlNoContent'", LinearLayout.class);
        // The remaining views get fields only and no listener, so unbind has nothing to release
        // for them.
        target.mListView = Utils.findRequiredViewAsType(view, R.id.list_view, "field 'mListView'", ListView.class);
    }

    /**
     * Releases the click listeners set in the constructor.
     */
    @Override
    public void unbind() {
        // A null target marks the binding as already unbound, so a second call does nothing.
        if (this.target == null) {
            return;
        }
        this.target = null;
        startDateView.setOnClickListener(null);
        startDateView = null;
        endDateView.setOnClickListener(null);
        endDateView = null;
        hintCloseView.setOnClickListener(null);
        hintCloseView = null;
    }

}
