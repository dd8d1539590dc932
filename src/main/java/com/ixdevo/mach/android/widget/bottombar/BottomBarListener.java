/*
 * Callbacks the bottom bar's touch handler fires, one for each tab area pressed.
 */
package com.ixdevo.mach.android.widget.bottombar;

public interface BottomBarListener{
    public void onReadCardClick();
    public void onTransactionClick();
    public void onApplicationClick();
    public void onMerchantInfoClick();
}
