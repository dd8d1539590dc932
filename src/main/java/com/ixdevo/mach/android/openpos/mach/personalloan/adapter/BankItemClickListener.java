/*
 * Forwards a click on one bank row to the owning adapter's listener, passing the row position that
 * was captured when the row was bound.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.adapter;

import android.view.View;

class BankItemClickListener implements View.OnClickListener{

    final SupportBankAdapter adapter;
    final int position;

    BankItemClickListener(SupportBankAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(position);
    }

}
