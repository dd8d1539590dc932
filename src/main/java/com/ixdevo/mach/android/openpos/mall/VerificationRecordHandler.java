/*
 * Receives a chosen date range as a message, resets paging and reads the search keyword into the
 * record activity, then asks it to load records again.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.os.Handler;
import android.os.Message;

class VerificationRecordHandler extends Handler {

    final VerificationRecordActivity activity;

    VerificationRecordHandler(VerificationRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a String. "start|end" splits into two dates, and any other value, such
        // as one with no bar, serves as both start and end.
        String dateString = (String) msg.obj;
        String[] dateStringArray = dateString.split("\\|");
        // Paging restarts at page 1 because the date range has changed.
        this.activity.pageIndex = 1;
        this.activity.keyword = this.activity.searchEdit.getText().toString().trim();
        if (dateStringArray.length == 2) {
            this.activity.startDate = dateStringArray[0];
            this.activity.endDate = dateStringArray[1];
            this.activity.requestRecords();
        } else {
            this.activity.startDate = dateString;
            this.activity.endDate = dateString;
            this.activity.requestRecords();
        }
    }

}
