package com.ixdevo.mach.android.widget.topbar;

/**
 * The name some screens implement for the bar's taps. It is a TopBarListener, so it is set with
 * TopBar.setActionListener.
 */
public interface TopBarClickListener extends TopBarListener {
}
