/*
 * Edits work details for the loan application: three text inputs (department, position, monthly
 * income) and two selectors (working age, payroll way). The inputs are prefilled from the stored
 * QuickenLoansInfoBean. The selector values are held in workingAge and companyPayWay until they
 * are saved. Back runs checkChangesAndExit, which compares each non-empty value with the bean. Any
 * difference opens a confirm dialog; otherwise it finishes with RESULT_CANCELED. submitInfo sends
 * all five values through ApiClient.saveWorkInfo with a callback that receives the trimmed texts.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.QuickenLoansInfoBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;
import com.ixdevo.mach.android.widget.pickerview.TimePickerView;
import com.ixdevo.mach.android.widget.topbar.TopBar;
import com.ixdevo.mach.android.widget.view.QuickenLoanCommonInputView;
import com.ixdevo.mach.android.widget.view.QuickenLoanCommonSelectView;

import java.util.Calendar;
import java.util.Date;

public class QuickenLoansWorkConditionActivity extends MyActivity {
    private EditText departmentEdit, positionEdit, incomeEdit, payWayEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quicken_loan_work_condition);
        initViews();
    }

    private void initViews() {
        TopBar topBar = (TopBar) findViewById(R.id.topBar);
        // Shows a right-side "保存" button, handled by WorkConditionTopBarListener.
        topBar.setRightText("保存");
        topBar.setRightButtonVisible(true);
        topBar.setActionListener(new WorkConditionTopBarListener(this));

        QuickenLoansInfoBean loansInfoBean = myApplication.getQuickenLoansInfo();

        QuickenLoanCommonInputView inputView1 = (QuickenLoanCommonInputView) findViewById(R.id.viewDepartment);
        departmentEdit = inputView1.getContentEdit();
        if (!TextUtils.isEmpty(loansInfoBean.getDepartment()))
            departmentEdit.setText(loansInfoBean.getDepartment());
        QuickenLoanCommonInputView inputView2 = (QuickenLoanCommonInputView) findViewById(R.id.viewPosition);
        positionEdit = inputView2.getContentEdit();
        if (!TextUtils.isEmpty(loansInfoBean.getPosition()))
            positionEdit.setText(loansInfoBean.getPosition());
        QuickenLoanCommonInputView inputView3 = (QuickenLoanCommonInputView) findViewById(R.id.viewIncome);
        incomeEdit = inputView3.getContentEdit();
        if (!TextUtils.isEmpty(loansInfoBean.getMonthlyIncome()))
            incomeEdit.setText(loansInfoBean.getMonthlyIncome());

        QuickenLoanCommonSelectView selectView1 = (QuickenLoanCommonSelectView) findViewById(R.id.viewWhen);
        workingAgeEdit = selectView1.getContentEdit();
        if (!TextUtils.isEmpty(loansInfoBean.getWorkingAge())) {
            workingAgeEdit.setText(loansInfoBean.getWorkingAge());
            // Copying the stored value into workingAge keeps an untouched field equal to the bean,
            // so it does not count as a change.
            workingAge = loansInfoBean.getWorkingAge();
        }
        QuickenLoanCommonSelectView selectView2 = (QuickenLoanCommonSelectView) findViewById(R.id.viewPayrollType);
        payWayEdit = selectView2.getContentEdit();
        if (!TextUtils.isEmpty(loansInfoBean.getCompanyPayWay())) {
            // The stored payroll way is an index string into
            // QuickenLoansApplicationConfirmActivity.payWays; for example, "1" shows payWays[1]. A
            // non-numeric value throws NumberFormatException.
            payWayEdit.setText(QuickenLoansApplicationConfirmActivity.payWays[Integer.parseInt(loansInfoBean.getCompanyPayWay())]);
            companyPayWay = loansInfoBean.getCompanyPayWay();
        }

        selectView1.setOnSelectListener(new WorkConditionSelectListener(this));
        selectView2.setOnSelectListener(new WorkConditionPickListener(this));

        initTimePicker();
    }

    TimePickerView timePicker;
    EditText workingAgeEdit;
    /**
     * Empty means nothing has been chosen in this session or stored before. checkChangesAndExit
     * ignores empty values, while submitInfo sends them as they are.
     */
    String workingAge = "";
    String companyPayWay = "";

    private void initTimePicker() {
        timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY,R.layout.pickerview_time_common);
        Calendar calendar = Calendar.getInstance();
        // The selectable years run from six before the current year to twenty after it.
        timePicker.setRange(calendar.get(Calendar.YEAR) - 6, calendar.get(Calendar.YEAR) + 20);
        // The picker opens at the current date.
        timePicker.setTime(new Date());
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);
        timePicker.setOnTimeSelectListener(new WorkDatePickListener(this));
    }

    @Override
    public void onBackPressed() {
        checkChangesAndExit();
    }

    /**
     * Only non-empty values are compared with the bean. Clearing a stored field, for example
     * erasing a saved department, does not count as a change and exits without asking.
     */
    final void checkChangesAndExit() {
        String department = departmentEdit.getText().toString().trim();
        String position = positionEdit.getText().toString().trim();
        String income = incomeEdit.getText().toString().trim();
        QuickenLoansInfoBean infoBean = myApplication.getQuickenLoansInfo();
        boolean hasChanged = false;
        if (!TextUtils.isEmpty(department) && !department.equals(infoBean.getDepartment()))
            hasChanged = true;
        if (!TextUtils.isEmpty(position) && !position.equals(infoBean.getPosition()))
            hasChanged = true;
        if (!TextUtils.isEmpty(income) && !income.equals(infoBean.getMonthlyIncome()))
            hasChanged = true;

        if (!TextUtils.isEmpty(workingAge) && !workingAge.equals(infoBean.getWorkingAge()))
            hasChanged = true;

        if (!TextUtils.isEmpty(companyPayWay) && !companyPayWay.equals(infoBean.getCompanyPayWay()))
            hasChanged = true;

        if (hasChanged) {
            CustomConfirmDialog dialog = new CustomConfirmDialog(QuickenLoansWorkConditionActivity.this,
                    getString(R.string.lepos_quickloan_has_change),
                    getString(R.string.lepos_quickloan_donot_save_and_exit),
                    getString(R.string.lepos_quickloan_save_and_exit));
            dialog.setListener(new WorkConditionDialogListener(this));
            dialog.show();
        } else {
            // Exits without saving, with RESULT_CANCELED for the caller.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    final void submitInfo() {
        final String department = departmentEdit.getText().toString().trim();
        final String position = positionEdit.getText().toString().trim();
        final String income = incomeEdit.getText().toString().trim();
        // The progress dialog is shown before the asynchronous save. The trimmed texts are
        // computed once and passed both to the request and to the callback.
        showProgressDialog();
        ApiClient.createService().saveWorkInfo(workingAge, department, position, income, companyPayWay, new WorkConditionSaveCallback(this, department, position, income));
    }

    /**
     * Saves go through ApiClient callbacks, so there are no commands to handle here.
     */
    @Override
    public void handleCommand(ApiResult result) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 100 returns the payroll way. The index becomes companyPayWay as a string,
            // and the "data" extra becomes the shown label.
            case 100:
                if (resultCode == RESULT_OK) {
                    int position = data.getExtras().getInt("position");
                    companyPayWay = String.valueOf(position);
                    payWayEdit.setText(data.getExtras().getString("data"));
                }
                break;
        }
    }
}
