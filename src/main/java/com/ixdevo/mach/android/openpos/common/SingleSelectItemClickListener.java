/*
 * Acts on a tap in SingleSelectActivity according to the static callFrom. It first marks the row
 * as selected. It then returns the position at once (5, 6, 9, 13, 14), saves through an activity
 * method (7, 8), or posts a save request with the position as text and lets a Save*Callback finish
 * the screen (10, 11, 12). Any other callFrom only updates the selection.
 */
package com.ixdevo.mach.android.openpos.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.network.ApiClient;

class SingleSelectItemClickListener implements AdapterView.OnItemClickListener {
    final SingleSelectActivity activity;

    SingleSelectItemClickListener(SingleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
        // Set before notifyDataSetChanged. The tapped row's check image is then also made visible
        // directly.
        activity.selectedIndex = arg2;
        activity.optionAdapter.notifyDataSetChanged();

        ImageView imageView = (ImageView) v.findViewById(R.id.quicken_loans_single_select_list_item_imageView);
        imageView.setVisibility(View.VISIBLE);

        if (SingleSelectActivity.callFrom == 5 || SingleSelectActivity.callFrom == 6) {
            Intent intent = new Intent();
            intent.putExtra("position", arg2);
            // callFrom itself is used as the result code, for example 5 or 6, with the position as
            // an extra.
            activity.setResult(SingleSelectActivity.callFrom, intent);
            activity._this.finish();
        } else if (SingleSelectActivity.callFrom == 7) {
            activity.saveMarry(arg2);
        } else if (SingleSelectActivity.callFrom == 8) {
            activity.saveSex(arg2);
        } else if (SingleSelectActivity.callFrom == 9) {
            // The term is stored one-based while the label is zero-based: row 0 stores term 1 and
            // returns loanTerms[0]. The result code is always 107.
            activity.myApplication.getQuickenLoansInfo().setApplyTerm(arg2 + 1);
            Intent i = new Intent();
            i.putExtra("status", SingleSelectActivity.loanTerms[arg2]);
            activity.setResult(107, i);
            activity._this.finish();
        } else if (SingleSelectActivity.callFrom == 10) {
            activity.showProgressDialog();
            // The callback keeps the position so it can store it once the server accepts. The
            // position is sent as text, for example "2".
            ApiClient.createService().saveEducation(arg2 + "", new SaveEducationCallback(this, arg2));
        } else if (SingleSelectActivity.callFrom == 11) {
            activity.showProgressDialog();
            ApiClient.createService().saveHousingLoan(arg2 + "", new SaveHousingLoanCallback(this, arg2));
        } else if (SingleSelectActivity.callFrom == 12) {
            activity.showProgressDialog();
            ApiClient.createService().saveCompanyPayWay(arg2 + "", new SaveCompanyPayWayCallback(this, arg2));
        } else if (SingleSelectActivity.callFrom == 13) {
            Intent intent = new Intent();
            intent.putExtra("position", arg2);
            // Both 13 and 14 return the label from socialSecurityStates, so arg2 must be within
            // that array.
            intent.putExtra("data", SingleSelectActivity.socialSecurityStates[arg2]);
            activity.setResult(Activity.RESULT_OK, intent);
            activity._this.finish();
        } else if (SingleSelectActivity.callFrom == 14) {
            Intent intent = new Intent();
            intent.putExtra("position", arg2);
            intent.putExtra("data", SingleSelectActivity.socialSecurityStates[arg2]);
            activity.setResult(Activity.RESULT_OK, intent);
            activity._this.finish();
        }
    }
}
