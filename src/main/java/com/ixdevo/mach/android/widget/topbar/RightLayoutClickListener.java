/*
 * Forwards taps on the right area to onRightClick only while the right button or right image is
 * visible, so an empty right area ignores taps even when a listener is set.
 */
package com.ixdevo.mach.android.widget.topbar;

import android.view.View;

class RightLayoutClickListener implements View.OnClickListener
	{

		final TopBar topBar;

		RightLayoutClickListener(TopBar topbar)
		{

			topBar = topbar;

		}

		public void onClick(View v)
		{
			if (topBar.listener != null)
			{
				if (topBar.rightButton.getVisibility() == View.VISIBLE || topBar.rightImage.getVisibility() == View.VISIBLE)
				{
					topBar.listener.onRightClick();
				}
			}
		}
	}
