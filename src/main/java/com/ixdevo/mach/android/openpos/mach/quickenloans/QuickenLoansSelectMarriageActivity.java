/*
 * Lets the user mark the applicant as married or single and saves the choice to the server,
 * updating the shared loan info only when the server confirms. Two rows each toggle a check image.
 * Tapping the row that is not already checked sends the choice as JSON on a CommunicationThread,
 * and the reply returns to handleCommand under the doQuickenLoansSendCreditAndApply tag. A
 * successful reply stores the returned marry value and closes the screen. A progress dialog covers
 * the wait and is dismissed on the reply or when the screen pauses.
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

public class QuickenLoansSelectMarriageActivity extends MyActivity {

    private RelativeLayout marriedLayout, singleLayout;
    private ImageView marriedCheck, singleCheck;
    private TopBar topBar;
    /**
     * Current choice; it stays true unless the stored value is 2 or a tap picks single.
     */
    private boolean married = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quicken_loans_application_select_marriage);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setActionListener(new MarriageTopBarListener(this));
        initViews();
    }

    private void initViews() {
        this.marriedLayout = (RelativeLayout) findViewById(R.id.quicken_loans_application_select_marriage_layout_married);
        this.marriedLayout.setOnClickListener(_this);
        this.singleLayout = (RelativeLayout) findViewById(R.id.quicken_loans_application_select_marriage_layout_single);
        this.singleLayout.setOnClickListener(_this);

        this.marriedCheck = (ImageView) findViewById(R.id.quicken_loans_application_select_marriage_imageView_married);
        this.singleCheck = (ImageView) findViewById(R.id.quicken_loans_application_select_marriage_imageView_single);
        // Stored values: 1 means married and 2 means single. Any other value leaves both check
        // images as the layout set them and married at its default of true.
        int marry = myApplication.getQuickenLoansInfo().getMarry();
        if (marry == 1) {
            married = true;
            if (this.singleCheck.isShown())
                this.singleCheck.setVisibility(View.INVISIBLE);
            if (!this.marriedCheck.isShown())
                this.marriedCheck.setVisibility(View.VISIBLE);
        } else if (marry == 2) {
            married = false;
            if (this.marriedCheck.isShown())
                this.marriedCheck.setVisibility(View.INVISIBLE);
            if (!this.singleCheck.isShown())
                this.singleCheck.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quicken_loans_application_select_marriage_layout_married:
                this.married = true;
                if (this.singleCheck.isShown())
                    this.singleCheck.setVisibility(View.INVISIBLE);
                // The request is sent only when the married check was not already shown, so
                // tapping the already-selected row only re-hides the other check and sends
                // nothing.
                if (!this.marriedCheck.isShown()) {
                    this.marriedCheck.setVisibility(View.VISIBLE);
                    submitMarriage();
                }
                break;
            case R.id.quicken_loans_application_select_marriage_layout_single:
                this.married = false;
                if (this.marriedCheck.isShown())
                    this.marriedCheck.setVisibility(View.INVISIBLE);
                // Same rule for single: tapping it again while its check is shown does not send
                // again.
                if (!this.singleCheck.isShown()) {
                    this.singleCheck.setVisibility(View.VISIBLE);
                    submitMarriage();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleCommand(ApiResult apiResult) {
        if (apiResult.matchesTag("doQuickenLoansSendCreditAndApply")) {
            PosCommonUtils.dismissProgressDialog();
            // A null or empty reply body counts as a failed save.
            if (apiResult.getRawResponse() != null && !apiResult.getRawResponse().equals("")) {
                try {
                    JsonWrapper jsonWrapper = new JsonWrapper(apiResult.getRawResponse());
                    if (apiResult.getCode() == 0) {
                        // The stored value comes from the reply's data.marry, not from the local
                        // married flag. If the reply lacks that key, getInt throws and the
                        // save-failed dialog is shown.
                        JSONObject object = jsonWrapper.getObject("data");
                        myApplication.getQuickenLoansInfo().setMarry(object.getInt("marry"));
                        _this.finish();
                    } else {
                        // A nonzero code shows the server message and leaves the screen open.
                        PosCommonUtils.showTitledDialog(_this, apiResult.getErrorMessage());
                    }
                } catch (JSONException e) {
                    PosCommonUtils.showTitledDialog(_this, "保存失败，请重试!");
                    e.printStackTrace();
                }
            } else {
                PosCommonUtils.showTitledDialog(_this, "保存失败，请重试!");
            }
        }
    }

    @Override
    protected void onPause() { // show之后等不到回应，需要隐藏并销毁。
        // Runs on every pause. It only hides the dialog; nothing here stops a request thread that
        // has already started.
        PosCommonUtils.dismissProgressDialog();
        super.onPause();
    }

    private void submitMarriage() {
        try {
            final Intent mIntent = new Intent();
            JSONObject jsonObject = new JSONObject();
            // Married sends {"marry":1} and single sends {"marry":2}. Both set result 100, with
            // the status label in the status extra, before the request goes out, so that result
            // stays set even if the save later fails.
            if (married) {
                mIntent.putExtra("status", "已婚");

                jsonObject.put("marry", 1);
                QuickenLoansSelectMarriageActivity.this.setResult(100, mIntent);

                // The user cannot cancel this progress dialog; it is closed in handleCommand or
                // onPause.
                PosCommonUtils.showNonCancelableProgress(_this, "提示", "正在保存，请稍后...");
                // The thread gets the device, the activity's commHandler, the tag that
                // handleCommand matches, and the user name and session id from the shared user
                // info.
                new CommunicationThread(device, commHandler, "doQuickenLoansSendCreditAndApply", myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionId(),
                        1, jsonObject.toString()).start();

            } else {
                mIntent.putExtra("status", "未婚");
                jsonObject.put("marry", 2);
                QuickenLoansSelectMarriageActivity.this.setResult(100, mIntent);

                PosCommonUtils.showNonCancelableProgress(_this, "提示", "正在保存，请稍后...");
                new CommunicationThread(device, commHandler, "doQuickenLoansSendCreditAndApply", myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionId(),
                        1, jsonObject.toString()).start();

            }
        } catch (JSONException e) {
            // If building the JSON fails, no result is set, no progress dialog is shown, nothing
            // is sent, and a data-build failure message appears.
            System.out.println("json数据组装失败");
            PosCommonUtils.showTitledDialog(_this, "数据生成失败，请重试!");
            e.printStackTrace();
        }
    }
}
