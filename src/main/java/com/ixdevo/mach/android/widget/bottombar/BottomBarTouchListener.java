/*
 * Sends finger-down touches on the four tab areas of a BottomBar to its listener, then highlights
 * that tab. In order, the ReadCard, Transaction, Application and MerchantInfo areas map to tab
 * indices 0 to 3.
 */
package com.ixdevo.mach.android.widget.bottombar;

import android.view.MotionEvent;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;

class BottomBarTouchListener implements View.OnTouchListener
{
    /**
     * The listener field is read from this bar on every touch, so a listener set after
     * construction still takes effect.
     */
    final BottomBar bottomBar;


    BottomBarTouchListener(BottomBar bottomBar)
    {
        this.bottomBar = bottomBar;
    }

    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            switch(v.getId())
            {
                case R.id.ReadCard_rl:
                    // With no listener the tab is not selected either, so presses do nothing until
                    // a listener is set.
                    if (bottomBar.listener != null){
                        bottomBar.listener.onReadCardClick();
                        bottomBar.selectTab(0);
                    }
                    break;
                case R.id.Transaction_rl:
                    if (bottomBar.listener != null) {
                        bottomBar.listener.onTransactionClick();
                        bottomBar.selectTab(1);
                    }
                    break;
                case R.id.Application_rl:
                    if (bottomBar.listener != null) {
                        bottomBar.listener.onApplicationClick();
                        bottomBar.selectTab(2);
                    }
                    break;
                case R.id.MerchantInfo_rl:
                    if (bottomBar.listener != null) {
                        bottomBar.listener.onMerchantInfoClick();
                        bottomBar.selectTab(3);
                    }
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
