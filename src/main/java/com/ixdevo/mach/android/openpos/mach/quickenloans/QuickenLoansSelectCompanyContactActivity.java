/*
 * Edits the applicant's employer details (name, province, city, street address and phone),
 * prefilled from the shared loan info. Province and city are picked through a bottom cities wheel,
 * which is reached from their select views through listener objects that receive this activity.
 * submitCompanyInfo sends the current values through ApiClient and hands the reply to
 * SaveCompanyCallback. confirmExit, which the back key also reaches, compares the form with the
 * stored info and asks before discarding edits.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.QuickenLoansInfoBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;
import com.ixdevo.mach.android.widget.citiesPicker.CitiesWheelDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;
import com.ixdevo.mach.android.widget.view.QuickenLoanCommonInputView;
import com.ixdevo.mach.android.widget.view.QuickenLoanCommonSelectView;

public class QuickenLoansSelectCompanyContactActivity extends MyActivity {
    String draftName = "";
    String draftAddress = "";
    String draftPhone = "";

    private EditText companyNameEdit, companyAddressEdit, companyPhoneEdit;

    /**
     * Region fields inside the select views. Their text is what gets submitted and compared,
     * separately from the province, city and area fields below.
     */
    EditText provinceEdit, cityEdit;
    /** Set by CompanyRegionHandler from the cities dialog. */
    String province, city, area;

    CitiesWheelDialog citiesDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quicken_loan_select_company_contact);
        initViews();
    }

    private void initViews() {
        TopBar topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setRightText("保存");
        topBar.setRightButtonVisible(true);
        topBar.setActionListener(new CompanyContactTopBarListener(this));

        // Each input is prefilled only when the stored value is non-empty, so missing data leaves
        // the layout's own default in place.
        QuickenLoansInfoBean bean = myApplication.getQuickenLoansInfo();

        QuickenLoanCommonInputView companyNameView = (QuickenLoanCommonInputView) findViewById(R.id.viewCompanyName);
        companyNameEdit = companyNameView.getContentEdit();
        if (!TextUtils.isEmpty(bean.getCompanyName()))
            companyNameEdit.setText(bean.getCompanyName());

        QuickenLoanCommonInputView addressView = (QuickenLoanCommonInputView) findViewById(R.id.viewAddress);
        addressView.getTitleView().setVisibility(View.GONE);
        companyAddressEdit = addressView.getContentEdit();
        if (!TextUtils.isEmpty(bean.getCompanyAddress()))
            companyAddressEdit.setText(bean.getCompanyAddress());

        QuickenLoanCommonInputView phoneView = (QuickenLoanCommonInputView) findViewById(R.id.viewCompanyPhone);
        companyPhoneEdit = phoneView.getContentEdit();
        if (!TextUtils.isEmpty(bean.getCompanyPhone()))
            companyPhoneEdit.setText(bean.getCompanyPhone());

        QuickenLoanCommonSelectView provinceView = (QuickenLoanCommonSelectView) findViewById(R.id.viewProvince);
        provinceEdit = provinceView.getContentEdit();
        if (!TextUtils.isEmpty(bean.getCompanyProvince()))
            provinceEdit.setText(bean.getCompanyProvince());
        // The province and city rows each get a listener object built with this activity, and that
        // object decides what a tap opens.
        provinceView.setOnSelectListener(new CompanyRegionClickListener(this));

        QuickenLoanCommonSelectView cityView = (QuickenLoanCommonSelectView) findViewById(R.id.viewCity);
        cityEdit = cityView.getContentEdit();
        if (!TextUtils.isEmpty(bean.getCompanyCity()))
            cityEdit.setText(bean.getCompanyCity());
        cityView.setOnSelectListener(new CompanyRegionClickListenerSecond(this));

        initCitiesDialog();
    }

    @Override
    public void handleCommand(ApiResult apiResult) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * Name, address and phone are trimmed; province and city are sent exactly as displayed.
     */
    final void submitCompanyInfo(){
        String name = companyNameEdit.getText().toString().trim();
        String province = provinceEdit.getText().toString();
        String city = cityEdit.getText().toString();
        String address = companyAddressEdit.getText().toString().trim();
        String phone = companyPhoneEdit.getText().toString().trim();

        // showProgressDialog runs before the request starts, and nothing in this method closes it.
        showProgressDialog();
        // The service receives name, province, city, address, phone in that order; the callback
        // receives the same values with city ahead of province.
        ApiClient.createService().saveCompanyInfo(name, province, city, address, phone, new SaveCompanyCallback(this, name, city, province, address, phone));
    }

    private void initCitiesDialog() {
        // Region picks from the wheel go to CompanyRegionHandler, which is built with this
        // activity.
        this.citiesDialog = new CitiesWheelDialog(_this, new CompanyRegionHandler(this));

        Window dialogWindow = this.citiesDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 去掉dialog边框的边框以及标题
        View view = dialogWindow.getDecorView(); // 获取dialog布局
        view.setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
    }

    /**
     * Reads the same values submitCompanyInfo would send and counts a field as changed only when
     * it is non-empty and differs from the stored one, so clearing a field is not a change.
     * Example: stored phone 123, field blanked, everything else equal: change stays false and the
     * screen closes with RESULT_CANCELED.
     */
    final void confirmExit(){
        String name = companyNameEdit.getText().toString().trim();
        String province = provinceEdit.getText().toString();
        String city = cityEdit.getText().toString();
        String address = companyAddressEdit.getText().toString().trim();
        String phone = companyPhoneEdit.getText().toString().trim();

        QuickenLoansInfoBean bean = myApplication.getQuickenLoansInfo();
        boolean change = false;
        if(!TextUtils.isEmpty(name) && !name.equals(bean.getCompanyName()))
            change = true;

        if(!TextUtils.isEmpty(province) && !province.equals(bean.getCompanyProvince()))
            change = true;

        if(!TextUtils.isEmpty(city) && !city.equals(bean.getCompanyCity()))
            change = true;

        if(!TextUtils.isEmpty(address) && !address.equals(bean.getCompanyAddress()))
            change = true;

        if(!TextUtils.isEmpty(phone) && !phone.equals(bean.getCompanyPhone()))
            change = true;

        if(change){
            // When something changed, the dialog offers leaving without saving or saving and
            // leaving; ConfirmDialogListener handles the choice.
            CustomConfirmDialog dialog = new CustomConfirmDialog(this, getString(R.string.lepos_quickloan_has_change),
                    getString(R.string.lepos_quickloan_donot_save_and_exit),
                    getString(R.string.lepos_quickloan_save_and_exit));
            dialog.setListener(new ConfirmDialogListener(this));
            dialog.show();
        }else{
            this.setResult(RESULT_CANCELED);
            this.finish();
        }
    }

    /**
     * Back always goes through confirmExit instead of finishing directly, because super is not
     * called.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }
}
