/*
 * Forwards top bar taps to the template screen, left to doBack and right to doRightBtnClick. The
 * right button's text and visibility are set through SelectTemplateMessageHandler.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class SelectTemplateTopBarListener implements TopBarListener {

    final SelectTemplateWebViewActivity activity;

    SelectTemplateTopBarListener(SelectTemplateWebViewActivity selectTemplateWebViewActivity) {
        activity = selectTemplateWebViewActivity;
    }

    @Override
    public void onLeftClick() {
        activity.doBack();
    }

    @Override
    public void onRightClick() {
        activity.doRightBtnClick();
    }


}
