package com.youth.banner.listener;

/**
 * Stand-in (stubs/) for the youth Banner library 1.4 (com.youth.banner), which no registry serves:
 * hears a tap on a page.
 */
public interface OnBannerListener {
	/** position counts from 0 in the list given to setImages. */
	void OnBannerClick(int position);
}
