/*
 * Binds EditBankCardInfoActivity's views the way ButterKnife-generated bindings do. For each view,
 * the constructor looks it up as required, stores the typed view in the activity's field and
 * attaches a debouncing click listener. The binding also keeps its own reference to every clicked
 * view. unbind reverses this once, clearing the activity fields and removing the listeners. A
 * second call throws IllegalStateException.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdevo.mach.android.openpos.R;

public class EditBankCardInfoActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private EditBankCardInfoActivity target;
    /**
     * These views are kept so unbind can detach their click listeners. The help button has no
     * matching field on the activity.
     */
    private View expireView;
    private View safetyView;
    private View submitView;
    private View safetyClearView;
    private View safetyHelpView;

    public EditBankCardInfoActivity_ViewBinding(EditBankCardInfoActivity target, View view) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
        // TextView, so a mismatched layout fails here at bind time.
        target.te_card_number = Utils.findRequiredViewAsType(view, R.id.te_card_number, "field 'te_card_number'", TextView.class);

        //选择快捷支付有效期
        View expireView = Utils.findRequiredView(view, R.id.et_bkcd_expire, "field 'et_bkcd_expire' and method 'selectBkcdExpire'");
        // The view is found untyped and then cast, because both the activity field and the click
        // listener need it.
        target.et_bkcd_expire = Utils.castView(expireView, R.id.et_bkcd_expire, "field 'et_bkcd_expire'", TextView.class);
        this.expireView = expireView;
        this.expireView.setOnClickListener(new SelectExpireClickListener(this, target));

        View safetyView = Utils.findRequiredView(view, R.id.et_bkcd_safety, "field 'et_bkcd_safety' and method 'bkcdSafety'");
        target.et_bkcd_safety = Utils.castView(safetyView, R.id.et_bkcd_safety, "field 'et_bkcd_safety'", EditText.class);
        this.safetyView = safetyView;
        this.safetyView.setOnClickListener(new SafetyClickListener(this, target));

        //提交数据
        View submitView = Utils.findRequiredView(view, R.id.bt_do_submit, "field 'bt_do_submit' and method 'doSubmit'");
        target.bt_do_submit = Utils.castView(submitView, R.id.bt_do_submit, "field 'bt_do_submit'", Button.class);
        this.submitView = submitView;
        this.submitView.setOnClickListener(new SubmitClickListener(this, target));

        //清空安全码
        View safetyClearView = Utils.findRequiredView(view, R.id.rl_bkcd_safety_clr, "field 'rl_bkcd_safety_clr' and method 'safetyClr'");
        // The clear control is bound as a Button, so the layout view with this id must be a Button
        // or castView throws.
        target.rl_bkcd_safety_clr = Utils.castView(safetyClearView, R.id.rl_bkcd_safety_clr, "field 'rl_bkcd_safety_clr'", Button.class);
        this.safetyClearView = safetyClearView;
        this.safetyClearView.setOnClickListener(new SafetyClearClickListener(this, target));

        //查看安全码帮助信息
        safetyHelpView = Utils.findRequiredView(view, R.id.bt_bkcd_safety_help, "method 'showSafetyHelp'");
        safetyHelpView.setOnClickListener(new SafetyHelpClickListener(this, target));
    }

    @Override
    public void unbind() {
        EditBankCardInfoActivity target = this.target;
        // Copying target to a local before nulling the field lets the method mark the binding as
        // cleared first and still reach the activity's fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.te_card_number = null;
        target.et_bkcd_expire = null;
        target.et_bkcd_safety = null;
        target.bt_do_submit = null;
        target.rl_bkcd_safety_clr = null;

        expireView.setOnClickListener(null);
        expireView = null;
        safetyView.setOnClickListener(null);
        safetyView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        safetyClearView.setOnClickListener(null);
        safetyClearView = null;
        this.safetyHelpView.setOnClickListener(null);
        this.safetyHelpView = null;
    }
}
