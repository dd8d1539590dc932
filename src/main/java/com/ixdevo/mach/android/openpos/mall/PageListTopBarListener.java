/*
 * Handles the page list's top bar: the left button closes the activity and the right button does
 * nothing.
 */
package com.ixdevo.mach.android.openpos.mall;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class PageListTopBarListener implements TopBarListener {

    final PageListActivity activity;

    PageListTopBarListener(PageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        this.activity._this.finish();
    }

    @Override
    public void onRightClick() {
        // Default do nothing.
    }

}
