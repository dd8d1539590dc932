/*
 * Handles the contacts screen's top bar: the left button finishes the screen. The right button
 * first has the activity save the contacts, then serialises the application's stored linkman list
 * to JSON under linkman. It uploads that JSON on a CommunicationThread whose reply goes to
 * commHandler.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.openpos.bean.QuickenLoansLinkmanBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBarListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QuickenLoansInputContactsTopBarListener implements TopBarListener {
    final QuickenLoansInputContactsActivity activity;

    QuickenLoansInputContactsTopBarListener(QuickenLoansInputContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity._this.finish();
    }

    @Override
    public void onRightClick() {
        try {
            // Nothing is sent when saveContacts returns false. The upload reads the list from the
            // application's loan info, not from the screen, so the contacts must already be stored
            // there.
            boolean saveResult = activity.saveContacts();
            if (saveResult) {
                JSONObject jsonObject = new JSONObject();
                JSONArray jLinkMans = new JSONArray();
                if (activity.myApplication.getQuickenLoansInfo().getLinkman() != null) {
                    for (int i = 0; i < activity.myApplication.getQuickenLoansInfo().getLinkman().size(); i++) {
                        QuickenLoansLinkmanBean linkman = activity.myApplication.getQuickenLoansInfo().getLinkman().get(i);
                        JSONObject jLinkMan = new JSONObject();
                        jLinkMan.put("id", linkman.getId());
                        jLinkMan.put("name", linkman.getName());
                        jLinkMan.put("relationship", linkman.getRelationship());
                        jLinkMan.put("mobile", linkman.getMobile());
                        jLinkMan.put("province", linkman.getProvince());
                        jLinkMan.put("city", linkman.getCity());
                        jLinkMan.put("area", linkman.getArea());
                        jLinkMan.put("address", linkman.getAddress());
                        jLinkMan.put("relationBak", linkman.getRelationBak());
                        // identityNum and company are added only for contacts whose relationship
                        // is 1; for other contacts these keys are absent.
                        if (linkman.getRelationship() == 1) {
                            jLinkMan.put("identityNum", linkman.getIdentityNum());
                            jLinkMan.put("company", linkman.getComapny());
                        }
                        jLinkMans.put(jLinkMan);
                    }
                    jsonObject.put("linkman", jLinkMans);
                } else {
                    // With no stored list, one placeholder object of empty strings is sent; it has
                    // no name or relationBak keys.
                    JSONObject jLinkMan = new JSONObject();
                    jLinkMan.put("id", "");
                    jLinkMan.put("relationship", "");
                    jLinkMan.put("mobile", "");
                    jLinkMan.put("province", "");
                    jLinkMan.put("city", "");
                    jLinkMan.put("area", "");
                    jLinkMan.put("address", "");
                    jLinkMans.put(jLinkMan);
                    jsonObject.put("linkman", jLinkMans);
                }
                PosCommonUtils.showNonCancelableProgress(activity._this, "提示", "正在保存，请稍后...");
                AppLog.logDebug("QuickenLoansInputContactsTag", "联系人 上传: " + jsonObject.toString());
                // Uses the same action as the asset upload, but with 5 instead of 4 before the
                // JSON text.
                CommunicationThread quickenLoansSaveContacsThread = new CommunicationThread(
                        activity.device, activity.commHandler,
                        "doQuickenLoansSendCreditAndApply",
                        activity.myApplication.getUserInfo().getUserName(),
                        activity.myApplication.getUserInfo().getSessionId(), 5, jsonObject.toString()
                );
                quickenLoansSaveContacsThread.start();
            }
        } catch (JSONException e) {
            // The JSON puts all run before the progress dialog is shown, so on failure the user
            // sees neither a dialog nor a message; only the stack trace is printed.
            e.printStackTrace();
        }
    }
}
