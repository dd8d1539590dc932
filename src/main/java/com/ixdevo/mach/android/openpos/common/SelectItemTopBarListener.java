/*
 * Top bar of SelectAndSearchChooseItemActivity. Both buttons return RESULT_OK with dataArray and a
 * fixed INDEX instead of a real position: -1 for the left button and -2 for the right.
 * SearchResultItemClickListener sends an INDEX only when indexOf gives something other than -1.
 */
package com.ixdevo.mach.android.openpos.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class SelectItemTopBarListener implements TopBarListener {
    final SelectAndSearchChooseItemActivity activity;

    SelectItemTopBarListener(SelectAndSearchChooseItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // -1 marks the left button. It uses the same keys and result code as a real selection.
        bundle.putInt("INDEX", -1);
        bundle.putStringArray("dataArray", activity.dataArray);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.activity.finish();
    }

    @Override
    public void onRightClick() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // -2 marks the right button, so the caller can tell it apart from the left button.
        bundle.putInt("INDEX", -2);
        bundle.putStringArray("dataArray", activity.dataArray);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.activity.finish();
    }
}
