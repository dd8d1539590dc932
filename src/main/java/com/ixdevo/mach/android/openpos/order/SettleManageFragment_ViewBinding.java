/*
 * ButterKnife binding for SettleManageFragment: the constructor fills the list and empty-hint
 * fields from the inflated view, and unbind clears them.
 */
package com.ixdevo.mach.android.openpos.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdevo.mach.android.openpos.R;

public class SettleManageFragment_ViewBinding implements Unbinder {
  private SettleManageFragment target;

  public SettleManageFragment_ViewBinding(SettleManageFragment target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or has another type, so the layout must contain
    // both.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mLlNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'mLlNoContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettleManageFragment target = this.target;
    // A second unbind fails here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mLlNoContent = null;
  }
}
