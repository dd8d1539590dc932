/*
 * Shows the transfer-message section while the switch is checked and hides it when unchecked. It
 * swaps the send-message row's background between two drawables along with it. Each toggle sets
 * both, so after any change the background matches the section's visibility.
 */
package com.ixdevo.mach.android.openpos.application;

import android.view.View;
import android.widget.CompoundButton;

import com.ixdevo.mach.android.openpos.R;

class TransferSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final InputCardTransferInfoActivity activity;

    TransferSwitchListener(InputCardTransferInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.sendMessageLayout.setBackgroundResource(R.drawable.common_edit_text_top_normal);
            activity.transMessageLayout.setVisibility(View.VISIBLE);
        } else {
            activity.sendMessageLayout.setBackgroundResource(R.drawable.common_edit_text_all_normal);
            activity.transMessageLayout.setVisibility(View.GONE);
        }
    }
}
