/*
 * Resolves the tapped city to a bank id from the local SQLite tables and moves on to branch
 * selection. The bank, province and city codes together must match exactly one bank_list_info row,
 * whose bid then looks up rows in bank_branch_info. If branches are stored locally, the branch
 * picker opens for a result; if none are, a background query fetches them, with the result
 * delivered to the activity's commHandler.
 */
package com.ixdevo.mach.android.openpos.application;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;

class SelectCityItemClickListener implements AdapterView.OnItemClickListener{
    final SelectCardTransCardCityActivity activity;

    SelectCityItemClickListener(SelectCardTransCardCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long arg3) {
        // Negative positions and rows beyond either array are ignored before any database work
        // starts.
        if (position >= activity.cityNames.length || position >= activity.cityCodes.length || position < 0) {
            return;
        }
        // Stored on the activity first because the query below binds activity.cityCode together
        // with the bank and province codes.
        activity.cityCode = activity.cityCodes[position];
        SQLiteDatabase db = activity.dbHelper.getReadableDatabase();
        Cursor cursor = db.query("bank_list_info", new String[]{"bid"},
                "bv=? and pv=? and cv=? ",
                new String[]{activity.bankCode, activity.provinceCode, activity.cityCode}, null, null, null);
        // Zero matches and duplicate matches alike are treated as stale data; the dialog asks the
        // user to update all transfer information.
        if (cursor.getCount() != 1) {
            cursor.close();
            db.close();
            PosCommonUtils.showTitledDialog(activity.context, "数据不正常，请全部更新转账信息");
        } else {
            int idIndex = cursor.getColumnIndex("bid");
            cursor.moveToFirst();
            activity.bankId = cursor.getString(idIndex);
            cursor.close();
            // Grouping and ordering by brv gives one row per branch code in code order; only the
            // row count is used here.
            cursor = db.query("bank_branch_info", new String[]{
                            "br", "brv"}, "bid=?",
                    new String[]{activity.bankId}, "brv", null, "brv");
            // With no stored branches, branch info for this bankId is requested from the server,
            // and the progress dialog is shown before the thread starts.
            if (cursor.getCount() <= 0) {
                PosCommonUtils.showCancelableProgress(activity.activity, activity.getString(R.string.deal_with_title), activity.getString(R.string.deal_with_content));
                CommunicationThread queryBankInfoThread = new CommunicationThread(
                        activity.device, activity.commHandler,
                        "queryCardTransBankBranchInfo",
                        activity.bankId);
                queryBankInfoThread.start();
                cursor.close();
                db.close();
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("titleName", "选择支行信息");
                bundle.putString("bid", activity.bankId);
                intent.putExtras(bundle);
                intent.setClass(activity, SelectCardTransCardBranchActivity.class);
                // Request code 10 is the same code the province picker uses when it opens this
                // screen.
                activity.startActivityForResult(intent, 10);
            }
        }
    }
}
