/*
 * Lets the user choose male or female for the loan application and sends the choice to the server.
 * initViews reads the stored sex code (1 for male, 2 for female) to set the male flag and which
 * check image is visible. onClick updates the flag and the images, and calls saveSex only when the
 * tapped option's image was not already shown. saveSex sets result 105 with a "status" label and
 * starts a CommunicationThread tagged "doQuickenLoansSendCreditAndApply". handleCommand answers
 * that tag: it stores the sex returned by the server and finishes on code 0, and shows a dialog
 * otherwise.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快易贷选择性别页面
 */
public class QuickenLoansSelectSexActivity extends MyActivity {
    private RelativeLayout manLayout; // 男性选择布局
    private RelativeLayout femaleLayout; // 女性选择布局
    private ImageView manImage; // 男性图片选中标识
    private ImageView femaleImage; // 女性图片选中标识
    private TopBar topBar;

    /**
     * saveSex reads this flag to choose code 1 (true) or 2 (false). It stays true when the stored
     * code is neither 1 nor 2, and then neither image is changed.
     */
    private boolean male = true; // 默认选择男性

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quicken_loans_application_select_sex);

        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setActionListener(new SexTopBarListener(this));

        // Must run after setContentView, because initViews looks up views in that layout.
        initViews();
    }

    private void initViews() {
        manLayout = (RelativeLayout) findViewById(R.id.quicken_loans_application_select_sex_layout_man);
        // Clicks on both option layouts go to onClick through _this.
        manLayout.setOnClickListener(_this);
        femaleLayout = (RelativeLayout) findViewById(R.id.quicken_loans_application_select_sex_layout_female);
        femaleLayout.setOnClickListener(_this);
        manImage = (ImageView) findViewById(R.id.quicken_loans_application_select_sex_imageView_man);
        femaleImage = (ImageView) findViewById(R.id.quicken_loans_application_select_sex_imageView_felame);

        // 1 selects male and 2 selects female; any other value leaves the layout's default images.
        int sex = myApplication.getQuickenLoansInfo().getSex();
        if(sex == 1) {
            male = true;
            if (femaleImage.isShown()) {
                femaleImage.setVisibility(View.INVISIBLE);
            }

            if (!manImage.isShown()) {
                manImage.setVisibility(View.VISIBLE);
            }
        } else if(sex == 2) {
            male = false;
            if (manImage.isShown()) {
                manImage.setVisibility(View.INVISIBLE);
            }

            if (!femaleImage.isShown()) {
                femaleImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A request is sent only when the tapped image changes from hidden to shown. Tapping the
     * option that is already selected updates the flag but sends nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quicken_loans_application_select_sex_layout_man:
                male = true;
                if (femaleImage.isShown()) {
                    femaleImage.setVisibility(View.INVISIBLE);
                }

                if (!manImage.isShown()) {
                    manImage.setVisibility(View.VISIBLE);
                    saveSex();
                }
                break;
            case R.id.quicken_loans_application_select_sex_layout_female:
                male = false;
                if (manImage.isShown()) {
                    manImage.setVisibility(View.INVISIBLE);
                }

                if (!femaleImage.isShown()) {
                    femaleImage.setVisibility(View.VISIBLE);
                    saveSex();
                }
                break;
        }
    }

    /**
     * The progress dialog is dismissed first on every path. A null or empty body, a non-zero code,
     * or a JSONException each leave the page open with a dialog.
     */
    @Override
    public void handleCommand(ApiResult result) {
        if (result.matchesTag("doQuickenLoansSendCreditAndApply")) {
            PosCommonUtils.dismissProgressDialog();
            if (result.getRawResponse() == null || result.getRawResponse().equals("")){
                PosCommonUtils.showTitledDialog(_this, "保存失败，请重试!");
            } else{
                try {
                    JsonWrapper jsonWrapper = new JsonWrapper(result.getRawResponse());
                    if (result.getCode() == 0) {
                        JSONObject jsonObject = jsonWrapper.getObject("data");
                        // The stored value is the sex echoed in the response's "data" object, not
                        // the local flag. A missing "data" or "sex" throws JSONException and ends
                        // in the catch.
                        myApplication.getQuickenLoansInfo().setSex(jsonObject.getInt("sex"));
                        _this.finish();
                    }else{
                        PosCommonUtils.showTitledDialog(_this, result.getErrorMessage());
                    }
                } catch (JSONException e){
                    PosCommonUtils.showTitledDialog(_this, "保存失败，请重试!");
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * The result (105 plus a "男" or "女" label) is set before the request. If the save fails and
     * the user leaves, the caller still receives 105.
     */
    private void saveSex() {
        try {
            Intent intent = new Intent();
            JSONObject jsonObject = new JSONObject();
            if(male) {
                intent.putExtra("status", "男");
                jsonObject.put("sex", 1);
                setResult(105, intent);
                PosCommonUtils.showNonCancelableProgress(_this, "提示", "正在保存，请稍后...");
                // Sends the user name, the session key, the number 2 and a JSON body such as
                // {"sex":1}.
                new CommunicationThread(device, commHandler, "doQuickenLoansSendCreditAndApply", 	myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionKey(), 2, jsonObject.toString()).start();
            } else{
                intent.putExtra("status", "女");
                // Unlike the male branch, the female branch writes 2 to the stored info before the
                // server replies.
                myApplication.getQuickenLoansInfo().setSex(2);
                jsonObject.put("sex", 2);
                setResult(105, intent);
                PosCommonUtils.showNonCancelableProgress(_this, "提示", "正在保存，请稍后...");
                new CommunicationThread(device, commHandler, "doQuickenLoansSendCreditAndApply", 	myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionKey(), 2, jsonObject.toString()).start();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
