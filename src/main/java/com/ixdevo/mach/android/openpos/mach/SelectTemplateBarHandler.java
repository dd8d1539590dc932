/*
 * Shows or hides the template screen's bottom bar in response to MSG_RESIZE messages; any other
 * code goes straight to the base Handler.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;

class SelectTemplateBarHandler extends Handler {

    final SelectTemplateWebViewActivity activity;

    SelectTemplateBarHandler(SelectTemplateWebViewActivity selectTemplateWebViewActivity) {
        activity = selectTemplateWebViewActivity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case SelectTemplateWebViewActivity.MSG_RESIZE:

                // arg1 BIGGER shows the bottom bar. Any other value, such as SMALLER from
                // SelectTemplateResizeListener, hides it.
                if (msg.arg1 == SelectTemplateWebViewActivity.BIGGER) {

                    // The bar is looked up by id on each resize message, so this works only once
                    // the activity's layout with layoutBottomBar is set.
                    activity.findViewById(R.id.layoutBottomBar).setVisibility(View.VISIBLE);

                } else {

                    activity.findViewById(R.id.layoutBottomBar).setVisibility(View.GONE);

                }

                break;

        }

        // Reached for every message, including MSG_RESIZE after its case; the base handleMessage
        // does nothing.
        super.handleMessage(msg);
    }
}
