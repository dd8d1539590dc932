/*
 * Handles the server reply to an amount-limit request for ReadCardAndPasswordActivity. It closes
 * the progress dialog, parses the XML reply into a Tplus0Bean, and then either calls the
 * activity's startIncomeAutograph or shows a limit tip. The two fail strings act only as switches:
 * each branch runs only when its string is non-empty.
 */
package com.ixdevo.mach.android.openpos.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.Tplus0Bean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import org.json.XML;

import retrofit.client.Response;

class AmountLimitCallback extends ApiCallback {

    final ReadCardAndPasswordActivity activity;
    final private String failString1;
    final private String failString2;

    AmountLimitCallback(ReadCardAndPasswordActivity activity, Context context, String failString1, String failString2) {
        super(context);
        this.activity = activity;
        this.failString1 = failString1;
        this.failString2 = failString2;
    }

    @Override
    public void success(Object retObject, Response retResponse) {
        // The body object is cast to Response, so any other type throws ClassCastException here,
        // outside the try in parseResponse.
        parseResponse((Response) retObject, retResponse);
    }

    public void parseResponse(Response retObject, Response retResponse) {
        PosCommonUtils.dismissProgressDialog();
        try {
            // The body stream is read to a string, converted from XML to JSON with org.json, then
            // mapped by Gson. Any failure on the way, such as a missing root element, is caught
            // below and only printed.
            Tplus0Bean ret = new Gson().fromJson(XML.toJSONObject(PosCommonUtils.readStreamToString(retObject.getBody().in())).toString(), Tplus0Bean.class);
            if (ret.root.result == 0) {
                if (!TextUtils.isEmpty(this.failString1)) {
                    this.activity.startIncomeAutograph();
                }
            } else if (!this.activity.checkT0MinAmount(ret.root) && !TextUtils.isEmpty(this.failString2) && !this.activity.checkT0SingleLimit(ret.root.once_amount_by_merchant_class) && !this.activity.checkT0DayLimit(ret.root.day_amount_by_merchant_class)) {
                // Reached when result is not 0, failString2 is non-empty, and checkT0MinAmount,
                // checkT0SingleLimit and checkT0DayLimit all return false; && stops at the first
                // check that returns true and skips the later ones. The server's error_msg is
                // shown when non-empty, otherwise the amount_be_Limited string.
                this.activity.showT0Tip(!TextUtils.isEmpty(ret.root.error_msg) ? ret.root.error_msg : this.activity.getString(R.string.amount_be_Limited));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
