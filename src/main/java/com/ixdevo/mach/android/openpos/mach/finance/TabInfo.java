/*
 * Holds what a pager tab needs: its title, a tag, the fragment class to create, and the arguments
 * for that fragment, which may be null.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.os.Bundle;

public class TabInfo {
	public String title;
	public String tag;
	public Class<?> fragmentClass;
	public Bundle arguments;

	public TabInfo(String title, String tag,
			Class<?> fragmentClass, Bundle arguments) {
		this.title = title;
		this.tag = tag;
		this.fragmentClass = fragmentClass;
		this.arguments = arguments;
	}
}
