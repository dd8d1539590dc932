/*
 * Top-bar actions for the address screen: the left button finishes without a result. The right
 * button checks the form and, depending on callSource, either saves the address to the server or
 * returns it to the caller. With callSource 1, all four fields are required, and the address is
 * wrapped as an address object inside a parent JSON and sent through a CommunicationThread that
 * replies to commHandler. Otherwise only region and street are checked, and the parts go back in
 * the result intent with callSource as the result code.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Intent;

import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.widget.topbar.TopBarListener;

import org.json.JSONException;
import org.json.JSONObject;

class SelectAddressTopBarListener implements TopBarListener {
    final private QuickenLoansSelectAddressActivity activity;

    SelectAddressTopBarListener(QuickenLoansSelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity._this.finish();
    }

    @Override
    public void onRightClick() {
        try {
            JSONObject objParent = new JSONObject();
            JSONObject objChild = new JSONObject();
            // Checks run in order, and only the first missing field is reported.
            if (activity.callSource == 1) {
                if (activity.province.equals("")) {
                    PosCommonUtils.showTitledDialog(activity._this, "请选择地区");
                } else if (activity.detailAddressEdit.getText().toString().trim().equals("")) {
                    PosCommonUtils.showTitledDialog(activity._this, "请填写街道地址");
                } else if (activity.dateText.getText().toString().trim().equals("")) {
                    PosCommonUtils.showTitledDialog(activity._this, "请选择居住时长");
                } else if (activity.propertyText.getText().toString().trim().equals("")) {
                    PosCommonUtils.showTitledDialog(activity._this, "请选择住址性质");
                } else {
                    // The street text is trimmed before it is stored, returned or sent.
                    activity.address = activity.detailAddressEdit.getText().toString().trim();
                    Intent intent = new Intent();
                    // territory joins the parts with no separator; province P, city C, area A and
                    // street S give "PCAS".
                    intent.putExtra("territory", activity.province + activity.city + activity.area + activity.address);
                    // Result 101 is set before the save, but this branch does not finish the
                    // activity.
                    activity.setResult(101, intent);
                    objChild.put("liveTime", activity.liveTime);
                    objChild.put("houseType", activity.houseType);
                    objChild.put("province", activity.province);
                    objChild.put("city", activity.city);
                    objChild.put("area", activity.area);
                    objChild.put("address", activity.address);
                    objParent.put("address", objChild);
                    PosCommonUtils.showNonCancelableProgress(activity._this, "提示", "正在保存，请稍后...");
                    // The command gets the user name, the session id, the number 3 and the JSON
                    // text; the reply goes to commHandler.
                    CommunicationThread communicationThread = new CommunicationThread(activity.device, activity.commHandler, "doQuickenLoansSendCreditAndApply", activity.myApplication.getUserInfo().getUserName(), activity.myApplication.getUserInfo().getSessionId(), 3, objParent.toString());
                    communicationThread.start();
                }
            } else {
                if (activity.province.equals("")) {
                    PosCommonUtils.showTitledDialog(activity._this, "请选择地区");
                } else if (activity.detailAddressEdit.getText().toString().trim().equals("")) {
                    PosCommonUtils.showTitledDialog(activity._this, "请填写街道地址");
                } else {
                    activity.address = activity.detailAddressEdit.getText().toString().trim();
                    Intent intent = new Intent();
                    intent.putExtra("territory", activity.province + activity.city + activity.area + activity.address);
                    intent.putExtra("provice", activity.province);
                    intent.putExtra("city", activity.city);
                    intent.putExtra("area", activity.area);
                    intent.putExtra("address", activity.address);
                    // callSource itself is returned as the result code.
                    activity.setResult(activity.callSource, intent);
                    activity._this.finish();
                }
            }
        } catch (JSONException e) {
            // A JSONException from put is only printed, and no dialog is shown.
            e.printStackTrace();
        }
    }
}
