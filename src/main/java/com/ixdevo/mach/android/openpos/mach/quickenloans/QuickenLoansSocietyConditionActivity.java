/*
 * Shows the stored social security and fund choices as option labels, and saves new picks made
 * through the two select views. Each stored value is an index string that is turned into a label
 * from QuickenLoansApplicationConfirmActivity.socialSecurityOptions. Picks return under request
 * 100 (social security) and request 101 (fund). Each is sent through ApiClient with a callback
 * that receives the result intent and the picked position.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.topbar.TopBar;
import com.ixdevo.mach.android.widget.view.QuickenLoanCommonSelectView;

public class QuickenLoansSocietyConditionActivity extends MyActivity {
    Intent selectIntent;
    TextView societySecurityText;
    TextView fundDetailsText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quicken_loan_society);
        initViews();
    }

    private void initViews() {
        TopBar topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setActionListener(new SocietyConditionTopBarListener(this));

        QuickenLoanCommonSelectView view = (QuickenLoanCommonSelectView) findViewById(R.id.viewSociety);
        societySecurityText = view.getContentEdit();
        if (!TextUtils.isEmpty(myApplication.getQuickenLoansInfo().getSocietySecurity()))
            societySecurityText.setText(QuickenLoansApplicationConfirmActivity.socialSecurityOptions[Integer.parseInt(myApplication.getQuickenLoansInfo().getSocietySecurity())]);
        view.setOnSelectListener(new SocietySecurityPickListener(this));

        QuickenLoanCommonSelectView fundView = (QuickenLoanCommonSelectView) findViewById(R.id.viewFund);
        fundDetailsText = fundView.getContentEdit();
        if (!TextUtils.isEmpty(myApplication.getQuickenLoansInfo().getFundDetails()))
            fundDetailsText.setText(QuickenLoansApplicationConfirmActivity.socialSecurityOptions[Integer.parseInt(myApplication.getQuickenLoansInfo().getFundDetails())]);
        fundView.setOnSelectListener(new SocietyFundPickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and each case expects extras with an int "position".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    final int position0 = data.getExtras().getInt("position");
                    // The progress dialog is shown before the asynchronous save starts. For
                    // example, position 3 is sent as the string "3".
                    showProgressDialog();
                    ApiClient.createService().saveSocialSecurity(String.valueOf(position0), new SocietySecuritySaveCallback(this, data, position0));
                    break;
                case 101:
                    final int position1 = data.getExtras().getInt("position");
                    showProgressDialog();
                    ApiClient.createService().saveFundDetails(String.valueOf(position1), new FundDetailsSaveCallback(this, data, position1));
                    break;
            }
        }
    }

    /**
     * No CommunicationThread commands are started here, so there is nothing to handle.
     */
    @Override
    public void handleCommand(ApiResult result) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Finishes without setting a result, so the caller receives RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
