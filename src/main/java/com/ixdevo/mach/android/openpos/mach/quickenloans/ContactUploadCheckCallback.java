/*
 * Handles the answer to an existence check tied to contact upload. When the answer says the item
 * exists, a contact_upload flag is saved as true in the activity's settingsForNormal preferences.
 * Other answers leave the flag untouched, and failed responses are reported by the shared toast
 * check.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Context;

import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.ExistenceBean;
import com.ixdevo.mach.android.util.network.ApiCallback;
import com.ixdevo.mach.android.util.PosCommonUtils;

import retrofit.client.Response;

class ContactUploadCheckCallback extends ApiCallback {
    final QuickenLoansApplicationActivity activity;

    ContactUploadCheckCallback(QuickenLoansApplicationActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override // com.ixdevo.mach.android.util.network.ApiCallback
    public void success(Object object, Response response) {
        handleExistence((DataResponseBean) object, response);
    }

    public void handleExistence(DataResponseBean<ExistenceBean> dataResponseBean, Response response) {
        if (PosCommonUtils.checkResponseWithToast(dataResponseBean, activity)) {
            ExistenceBean data = dataResponseBean.getData();
            if (data != null && data.exist.equalsIgnoreCase(ExistenceBean.EXIST)) {
                // commit writes synchronously, so the flag is stored before this callback returns.
                activity.settingsForNormal.edit().putBoolean("contact_upload", true).commit();
            }
        }
    }
}
