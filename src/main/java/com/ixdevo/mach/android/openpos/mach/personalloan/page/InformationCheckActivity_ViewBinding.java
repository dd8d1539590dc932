/*
 * Binds the views of InformationCheckActivity's layout into that activity's fields and attaches
 * one listener object per clickable view. The constructor looks up every view in the source tree
 * and writes it into the target. It keeps each clickable view in a private field so that unbind
 * can detach those listeners. unbind then clears the target's fields and this object's own view
 * references. Nothing in the constructor is optional: a missing or wrongly typed view fails at
 * bind time rather than leaving a field null.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonActionBar;

/**
 * Holds the target only between construction and the first unbind call, and unbind uses it being
 * null as its "already unbound" marker.
 */
public class InformationCheckActivity_ViewBinding implements Unbinder {
    private InformationCheckActivity target;

    /**
     * These fields keep the views that got listeners, including the six buttons that have no field
     * on the target, because unbind has no other route back to them.
     */
    private View viewIdcardZheng;
    private View viewIdcardFan;
    private View viewIdcardHand;
    private View viewLoanCheck;
    private View viewModifyPersonInfo;
    private View viewAddressInfo;
    private View viewContactsInfo;
    private View viewBankName;
    private View viewApplyLoan;
    private View viewAccessAuthorization;

    /**
     * Must run after the target's layout has been inflated into source, since every lookup is
     * required and throws if the id is absent.
     */
    public InformationCheckActivity_ViewBinding(final InformationCheckActivity target, View source) {
        this.target = target;

        // The same local is reused for each clickable view: it is found once, optionally cast into
        // a target field, stored, and then given its listener.
        View view;
        // The quoted description strings only appear in the exception message when a lookup fails,
        // naming which field or method needed the view.
        target.commonActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'commonActionBar'", CommonActionBar.class);

        target.tv_real_name = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tv_real_name'", TextView.class);
        target.tv_idcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tv_idcard'", TextView.class);
        target.tv_cell_phone_number = Utils.findRequiredViewAsType(source, R.id.tv_cell_phone_number, "field 'tv_cell_phone_number'", TextView.class);
        target.tv_marry_state = Utils.findRequiredViewAsType(source, R.id.tv_marry_state, "field 'tv_marry_state'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
        target.tv_company_address = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tv_company_address'", TextView.class);
        target.tv_contacts_name = Utils.findRequiredViewAsType(source, R.id.tv_contacts_name, "field 'tv_contacts_name'", TextView.class);
        target.tv_contacts_type = Utils.findRequiredViewAsType(source, R.id.tv_contacts_type, "field 'tv_contacts_type'", TextView.class);
        target.tv_contacts_phone = Utils.findRequiredViewAsType(source, R.id.tv_contacts_phone, "field 'tv_contacts_phone'", TextView.class);
        target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
        target.tv_bank_account = Utils.findRequiredViewAsType(source, R.id.tv_bank_account, "field 'tv_bank_account'", TextView.class);

        // findRequiredView plus castView is used here instead of findRequiredViewAsType because
        // the untyped view is also needed for the listener and for the stored field.
        view = Utils.findRequiredView(source, R.id.img_idcard_zheng, "field 'img_idcard_zheng' and method 'getModify'");
        target.img_idcard_zheng = Utils.castView(view, R.id.img_idcard_zheng, "field 'img_idcard_zheng'", ImageView.class);
        viewIdcardZheng = view;
        // Each view gets its own listener class, named after that view.
        view.setOnClickListener(new InformationCheckIdCardFrontListener(this, target));

        view = Utils.findRequiredView(source, R.id.img_idcard_fan, "field 'img_idcard_fan' and method 'getModify'");
        target.img_idcard_fan = Utils.castView(view, R.id.img_idcard_fan, "field 'img_idcard_fan'", ImageView.class);
        viewIdcardFan = view;
        view.setOnClickListener(new InformationCheckIdCardBackListener(this, target));

        view = Utils.findRequiredView(source, R.id.img_idcard_hand, "field 'img_idcard_hand' and method 'getModify'");
        target.img_idcard_hand = Utils.castView(view, R.id.img_idcard_hand, "field 'img_idcard_hand'", ImageView.class);
        viewIdcardHand = view;
        view.setOnClickListener(new InformationCheckIdCardInHandListener(this, target));

        // The loan checkbox gets a checked-change listener rather than a click listener, so it is
        // handled apart from the image and button views.
        view = Utils.findRequiredView(source, R.id.btn_loan_check, "field 'btn_loan_check' and method 'isCheck'");
        // castView checks the type, so viewLoanCheck is known to be a CheckBox, which lets the
        // CompoundButton casts below and in unbind succeed.
        target.btn_loan_check = Utils.castView(view, R.id.btn_loan_check, "field 'btn_loan_check'", CheckBox.class);
        viewLoanCheck = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new InformationCheckCheckedListener(this, target));

        // These six views only receive click listeners and are never written into target fields,
        // so after unbind nothing on the target refers to them.
        view = Utils.findRequiredView(source, R.id.btn_modify_person_info, "method 'getModify'");
        viewModifyPersonInfo = view;
        view.setOnClickListener(new InformationCheckPersonInfoListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_address_info, "method 'getModify'");
        viewAddressInfo = view;
        view.setOnClickListener(new InformationCheckAddressInfoListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_contacts_info, "method 'getModify'");
        viewContactsInfo = view;
        view.setOnClickListener(new InformationCheckContactsInfoListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_bank_name, "method 'getModify'");
        viewBankName = view;
        view.setOnClickListener(new InformationCheckBankNameListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_apply_loan, "method 'getModify'");
        viewApplyLoan = view;
        view.setOnClickListener(new InformationCheckApplyLoanListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_personal_information_access_authorization, "method 'getModify'");
        viewAccessAuthorization = view;
        view.setOnClickListener(new InformationCheckAccessAuthorizationListener(this, target));
    }

    /* Releases the bound views and their listeners. */
    @Override
    public void unbind() {
        // Reads the field into a local so it can be nulled before the teardown below, which makes
        // a second unbind call return at the guard instead of touching nulled views.
        InformationCheckActivity target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        // Clears every field the constructor assigned on the target so the activity no longer
        // holds the views after unbinding.
        target.commonActionBar = null;
        target.tv_real_name = null;
        target.tv_idcard = null;
        target.tv_cell_phone_number = null;
        target.tv_marry_state = null;
        target.tv_address = null;
        target.tv_company_name = null;
        target.tv_company_address = null;
        target.tv_contacts_name = null;
        target.tv_contacts_type = null;
        target.tv_contacts_phone = null;
        target.tv_bank_name = null;
        target.tv_bank_account = null;
        target.img_idcard_zheng = null;
        target.img_idcard_fan = null;
        target.img_idcard_hand = null;
        target.btn_loan_check = null;

        // Each stored view has its listener removed before the reference is dropped, so the view
        // no longer holds a listener that refers back to this binding and the target.
        viewIdcardZheng.setOnClickListener(null);
        viewIdcardZheng = null;
        viewIdcardFan.setOnClickListener(null);
        viewIdcardFan = null;
        viewIdcardHand.setOnClickListener(null);
        viewIdcardHand = null;
        ((CompoundButton) viewLoanCheck).setOnCheckedChangeListener(null);
        viewLoanCheck = null;
        viewModifyPersonInfo.setOnClickListener(null);
        viewModifyPersonInfo = null;
        viewAddressInfo.setOnClickListener(null);
        viewAddressInfo = null;
        viewContactsInfo.setOnClickListener(null);
        viewContactsInfo = null;
        viewBankName.setOnClickListener(null);
        viewBankName = null;
        viewApplyLoan.setOnClickListener(null);
        viewApplyLoan = null;
        viewAccessAuthorization.setOnClickListener(null);
        viewAccessAuthorization = null;
    }
}
