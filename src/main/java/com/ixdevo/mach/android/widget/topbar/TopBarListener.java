/*
 * Callbacks that TopBar's click handlers invoke for taps on its left and right controls.
 */
package com.ixdevo.mach.android.widget.topbar;

public interface TopBarListener {

	public void onLeftClick();

	public void onRightClick();

}
