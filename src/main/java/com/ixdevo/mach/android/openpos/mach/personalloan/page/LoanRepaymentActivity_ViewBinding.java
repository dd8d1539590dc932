/*
 * Binds LoanRepaymentActivity's action bar and repayment list by id, throwing if either is missing
 * or of another type; unbind clears both fields and rejects a second call.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class LoanRepaymentActivity_ViewBinding implements Unbinder {
  private LoanRepaymentActivity target;

  public LoanRepaymentActivity_ViewBinding(LoanRepaymentActivity target, View source) {
    this.target = target;

    target.commonActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'commonActionBar'", CommonActionBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_repayment, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copying and then nulling target makes any later unbind call throw.
    LoanRepaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonActionBar = null;
    target.recyclerView = null;
  }
}
