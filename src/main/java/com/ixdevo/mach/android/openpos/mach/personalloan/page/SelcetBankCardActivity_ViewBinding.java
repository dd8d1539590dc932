/*
 * Binds the select-bank screen's action bar and bank list into the activity's fields and clears
 * them again. The constructor looks up both views by id and type, and unbind nulls them and ends
 * the binding.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class SelcetBankCardActivity_ViewBinding implements Unbinder {
    private SelcetBankCardActivity target;

    public SelcetBankCardActivity_ViewBinding(SelcetBankCardActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or has the wrong type, and the string
        // names the field in that error message.
        target.commonActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'commonActionBar'", CommonActionBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_support_bank, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelcetBankCardActivity target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonActionBar = null;
        target.recyclerView = null;
    }
}
