/*
 * Handles the settlement-list response for SettleManageFragment. A non-empty query result hides
 * the empty state and passes the list to the fragment's adapter. An empty or null result, or a
 * failed request, shows the empty state instead.
 */
package com.ixdevo.mach.android.openpos.order;

import com.ixdevo.mach.android.openpos.bean.MachSettmentItemBean;
import com.ixdevo.mach.android.openpos.bean.MachSettmentListBean;
import com.ixdevo.mach.android.util.network.JsonCallback;

import java.util.List;

class SettleListCallback extends JsonCallback<MachSettmentListBean> {
    final SettleManageFragment fragment;

    SettleListCallback(SettleManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MachSettmentListBean result) {
        List<MachSettmentItemBean> tempData = result.getQuery_result();

        if (tempData != null && tempData.size() > 0) {
            fragment.updateEmptyState(false);
            fragment.adapter.setItems(tempData);

        } else {
            fragment.updateEmptyState(true);

        }
    }

    @Override
    public void onFailure(int code, String message) {
        // The error code and message are not used; the only effect is showing the empty state.
        fragment.updateEmptyState(true);
    }
}
