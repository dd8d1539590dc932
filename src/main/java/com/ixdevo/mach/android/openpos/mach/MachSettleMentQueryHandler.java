/*
 * Runs a settlement query for the JSON parameter string carried in msg.obj, whatever the what
 * code. It empties the shown list, shows a progress dialog and starts a background request whose
 * reply goes to the list's commHandler.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;

class MachSettleMentQueryHandler extends Handler {

    final MachSettleMentList list;

    MachSettleMentQueryHandler(MachSettleMentList machSettleMentList) {
        list = machSettleMentList;
    }

    @Override
    public void handleMessage(Message msg) {

        String jsonStrParam = (String) msg.obj;

        list.settlementList.clear();

        // Refreshing the adapter right after clearing shows an empty list while the new query
        // runs.
        list.settlementAdapter.notifyDataSetChanged();

        PosCommonUtils.showCancelableProgress(list._this, list.getString(R.string.query_title), list.getString(R.string.query_content));
        (new CommunicationThread(
                list.device,
                list.commHandler,
                "queryMachSettledData",
                jsonStrParam
        )).start();
    }
}
