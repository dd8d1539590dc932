/*
 * Handles the asset screen's top bar: the left button finishes the screen. The right button hides
 * the keyboard and requires each asset to have a region and a street address. It then writes all
 * assets as JSON under houseinfos, stores them in the application's loan info, and uploads them on
 * a CommunicationThread that reports to commHandler. A failed check shows a numbered dialog and
 * returns before any result is set or request is sent.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.ixdevo.mach.android.openpos.bean.QuickenLoansHouseInfosBean;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBarListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QuickenLoansInputAssetTopBarListener implements TopBarListener {

    final QuickenLoansInputAssetActivity activity;

    QuickenLoansInputAssetTopBarListener(QuickenLoansInputAssetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity._this.finish();
    }

    @Override
    public void onRightClick() {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard rather than hiding it outright, and it is called only
        // while the input method reports being active.
        if (inputManager.isActive()) {
            inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        try {
            Intent intent = new Intent();
            activity.adapter.notifyDataSetChanged();
            JSONObject jsonObject = new JSONObject();
            // The first entry with an empty province or address stops the submit, numbered from 1.
            // For example, an empty address on the second entry names asset 2.
            if (activity.houseInfos.size() >= 1) {
                for (int i = 0; i < activity.houseInfos.size(); i++) {
                    if (activity.houseInfos.get(i).getProvince().equals("")) {
                        PosCommonUtils.showTitledDialog(activity._this,
                                "请选择资产" + (i + 1) + " 的地区!");
                        return;
                    }
                    if (activity.houseInfos.get(i).getAddress().equals("")) {
                        PosCommonUtils.showTitledDialog(activity._this,
                                "请填写资产" + (i + 1) + " 街道及门牌信息!");
                        return;
                    }
                }
            } else {
                // An empty list passes only when houseCount is 0; any other count means entries
                // were expected but none were filled.
                if (activity.houseCount != 0) {
                    PosCommonUtils.showTitledDialog(activity._this,
                            "请将信息填写完整!");
                    return;
                } else {
                    intent.putExtra("status", 0);
                }
            }
            JSONArray jHouseInfos = new JSONArray();
            if (activity.houseInfos != null) {
                // Each entry becomes one object with id, province, city, area and address, kept in
                // list order.
                for (int i = 0; i < activity.houseInfos.size(); i++) {
                    QuickenLoansHouseInfosBean houseInfo = activity.houseInfos.get(i);
                    JSONObject jHouseInfocontent = new JSONObject();
                    jHouseInfocontent.put("id", houseInfo.getId());
                    jHouseInfocontent.put("province", houseInfo.getProvince());
                    jHouseInfocontent.put("city", houseInfo.getCity());
                    jHouseInfocontent.put("area", houseInfo.getArea());
                    jHouseInfocontent.put("address", houseInfo.getAddress());
                    jHouseInfos.put(jHouseInfocontent);
                }
                jsonObject.put("houseinfos", jHouseInfos);
            } else {
                JSONObject jHouseInfocontent = new JSONObject();
                jHouseInfocontent.put("id", 0);
                jHouseInfocontent.put("province", "");
                jHouseInfocontent.put("city", "");
                jHouseInfocontent.put("area", "");
                jHouseInfocontent.put("address", "");
                jHouseInfos.put(jHouseInfocontent);
                jsonObject.put("houseinfos", jHouseInfos);
            }
            // The status extra becomes houseCount, replacing any earlier value. Result code 102 is
            // set before the upload, so the caller receives it whenever this screen finishes.
            intent.putExtra("status", activity.houseCount);
            activity.setResult(102, intent);
            //操作信息完成后自动保存信息
            activity.myApplication.getQuickenLoansInfo().setHouseInfo(activity.houseInfos);
            PosCommonUtils.showNonCancelableProgress(activity._this, "提示", "正在保存，请稍后...");
            // The progress dialog stays up until code dismisses it. The request uses the stored
            // user name and session id, with 4 and the JSON text as its last arguments.
            CommunicationThread quickenLoansAssetThread = new CommunicationThread(
                    activity.device, activity.commHandler,
                    "doQuickenLoansSendCreditAndApply",
                    activity.myApplication.getUserInfo().getUserName(),
                    activity.myApplication.getUserInfo().getSessionId(), 4, jsonObject.toString());
            quickenLoansAssetThread.start();
        } catch (JSONException e) {
            // Only the JSON puts can throw, and they all run before setResult, so a failure leaves
            // no result set and sends nothing.
            PosCommonUtils.showTitledDialog(activity._this, "提交失败");
        }
    }
}
