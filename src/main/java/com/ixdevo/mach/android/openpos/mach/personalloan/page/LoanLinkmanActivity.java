/*
 * Collects a contact person for a loan application (name, ID card number, phone and relationship),
 * prefills the form from the loan status cached on the application object, and sends it to the
 * loan API once every check passes. initData builds the relationship list and then calls
 * fillLinkman, which indexes into that list; onResume fills the form again. The next-step button
 * runs validateAndSubmit, which stops with a toast at the first failing check, and only a full
 * pass calls submitLinkman. Server replies go to separate callback objects that are given this
 * activity.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanApiFactory;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.LinkManBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.registry.IdCardValidator;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.StringValidator;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.chooseDialog.CustomListBottomDialog;

import java.text.ParseException;
import java.util.ArrayList;

public class LoanLinkmanActivity extends LoanBasicActivity{

    @BindView(R.id.actionbar)
    CommonActionBar commonActionBar;

    @BindView(R.id.edt_contacts_name)
    EditText edt_contacts_name;

    @BindView(R.id.edt_contacts_phone)
    EditText edt_contacts_phone;

    @BindView(R.id.tv_contacts_type)
    TextView tv_contacts_type;

    @BindView(R.id.edt_linkman_idcard)
    EditText edt_linkman_idcard;

    Context context;
    ArrayList<String> relationshipOptions;

    /**
     * Holds the selected relationship code as text. "0" means none is chosen, which blocks
     * submission, and fillLinkman replaces it with a stored nonzero code.
     */
    String relationship = "0";//关系（ 1、配偶 2、父母 3、子女 4、其他亲属。）

    /**
     * Created by validateAndSubmit if fillLinkman found none; each passing check writes its value
     * into it before the next check runs.
     */
    private LinkManBean linkMan;
    String name,idCard,phone,linkmanNote; //姓名,身份证号,电话

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.personal_loan_contacts_authent);
        // Binding fills the @BindView fields, so anything that touches the form, such as
        // fillLinkman, needs it done first.
        ButterKnife.bind(this);
        initAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refills the form whenever the screen returns, so any non-empty stored value overwrites
        // what is currently in that field.
        fillLinkman();  //填充联系人信息
    }


    @Override
    protected void initView() {
        super.initView();
        // fillLinkman's colors and the validation toasts read context, so it has to be set before
        // they run.
        context = this;
        commonActionBar.setOnActionBarClickListener(new LoanLinkmanActionBarListener(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // The option list must exist before fillLinkman, because fillLinkman looks up the
        // relationship label in it.
        initRelationshipOptions();
        fillLinkman();
    }


    @OnClick
    public void nextStep(){
        validateAndSubmit();
    }

    @OnClick
    public void chooseRelationship(){
        showRelationshipDialog();
    }

    //初始化联系人类型选项
    private void initRelationshipOptions(){
        // Positions 0 to 3 match relationship codes "1" to "4"; fillLinkman also maps code "6" to
        // position 3.
        relationshipOptions =  new ArrayList<String>();
        relationshipOptions.add("配偶");
        relationshipOptions.add("父母");
        relationshipOptions.add("子女");
        relationshipOptions.add("其他亲属");
    }

    //填充联系人信息
    private void fillLinkman(){
        if (myApplication.getLoanStatus() != null){
            try {
                // Any failure along this chain is printed and leaves linkMan unchanged, so the
                // form is not touched if nothing was loaded before.
                linkMan = myApplication.getLoanStatus().getData().getContent().getLinkman();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(linkMan != null){
                if (!TextUtils.isEmpty(linkMan.getLinkName())){
                    edt_contacts_name.setText(linkMan.getLinkName());
                }

                if (!TextUtils.isEmpty(linkMan.getLinkIdCard())){
                    edt_linkman_idcard.setText(linkMan.getLinkIdCard());
                }

                if (!TextUtils.isEmpty(linkMan.getLinkPhone())){
                    edt_contacts_phone.setText(linkMan.getLinkPhone());
                }

                // A stored code becomes a label index. "6" gives 6 - 3 = 3, the fourth option,
                // while "1" to "4" give code - 1; for example "2" gives index 1. An empty or "0"
                // code shows the hint text in the hint color instead.
                if (!TextUtils.isEmpty(linkMan.getRelationship()) && !linkMan.getRelationship().equals("0")) {
                    relationship = linkMan.getRelationship();
                    if(Integer.parseInt(relationship) == 6) {
                        tv_contacts_type.setText(relationshipOptions.get(Integer.parseInt(linkMan.getRelationship()) - 3));
                    }else{
                        tv_contacts_type.setText(relationshipOptions.get(Integer.parseInt(linkMan.getRelationship()) - 1));
                    }
                    tv_contacts_type.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                }else{
                    tv_contacts_type.setTextColor(ContextCompat.getColor(context, R.color.hint_edt_color));
                    tv_contacts_type.setText(getResources().getString(R.string.contacts_type_input));
                }
            }
        }

    }

    //联系人提交
    private void submitLinkman(){

        // The username sent comes from the logged-in user, not from anything typed into the form.
        linkMan.setUsername(myApplication.getUserInfo().getUserName());

        // A non-cancelable progress indicator is shown before the request is queued, and the reply
        // goes to LoanLinkmanSubmitCallback.
        PosCommonUtils.showNonCancelableProgress(this, "", getString(R.string.hint_processing_pls_wait));   //显示等待提示

        PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN).saveLinkman(
                linkMan.getUsername(),
                myApplication.getUserInfo().getSessionId(),
                linkMan.getLinkName(),
                linkMan.getLinkIdCard(),
                linkMan.getLinkPhone(),
                linkMan.getRelationship()
        ).enqueue(new LoanLinkmanSubmitCallback(this));

    }

    //检验并提交
    private void validateAndSubmit(){
        if(this.linkMan == null) {
            this.linkMan = new LinkManBean();
        }

        name = edt_contacts_name.getText().toString().trim();

        // Checks run in a fixed order (name, ID card, relationship, phone), and the first failure
        // shows its own toast and stops.
        if(!StringValidator.isValidChineseName(name)){
            PromptUtil.showPlainToast(context, getString(R.string.rules_realName));
        }else {
            this.linkMan.setLinkName(name);

            idCard = edt_linkman_idcard.getText().toString().trim();

            boolean lawidcard = false;
            // A ParseException from the validator leaves lawidcard false, so it is treated the
            // same as an invalid number.
            try {
                lawidcard = IdCardValidator.validate(idCard);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(idCard) || !(lawidcard)) {
                PromptUtil.showPlainToast(context, getString(R.string.rules_idcard));
            } else {
                this.linkMan.setLinkIdCard(idCard);

                if (relationship.equals("0")) {
                    PromptUtil.showPlainToast(context, getString(R.string.contacts_type_input));
                } else {
                    phone = edt_contacts_phone.getText().toString().trim();
                    // Only the length is checked here: any trimmed text of exactly 11 characters
                    // passes.
                    if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                        PromptUtil.showPlainToast(context, getString(R.string.rules_phoneNo));
                    } else {
                        this.linkMan.setLinkPhone(phone);
                        // Phone and relationship are written to linkMan only here, together, right
                        // before the request is sent.
                        this.linkMan.setRelationship(relationship);
                        submitLinkman();
                    }
                }
            }
        }

    }

    //选择关系
    private void showRelationshipDialog(){
        // Shows the four options in a bottom dialog with cancel and confirm labels, and hands the
        // result to LoanLinkmanContactTypeDialogListener.
        new CustomListBottomDialog<String>(
                context,
                false,
                "取消",
                "",
                "确定",
                relationshipOptions).setListener(new LoanLinkmanContactTypeDialogListener(this)).show();
    }

    /**
     * Requests the current loan status for the logged-in user with "4.0" as the third argument,
     * and hands the reply to LoanLinkmanStatusCallback.
     */
    public void queryLinkman(){
        PosCommonUtils.showNonCancelableProgress(this, "", getString(R.string.hint_processing_pls_wait));   //显示等待提示

        PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN).getLoanStatus(
                myApplication.getUserInfo().getUserName(),
                myApplication.getUserInfo().getSessionId(),
                "4.0"
        ).enqueue(new LoanLinkmanStatusCallback(this));
    }

}
