/*
 * The left button finishes the ad setting screen, and the right button hands off to the activity's
 * submit.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

/**
* 商户宝设置广告语页面顶部响应事件监听
*/
class ShangHuiBaoAdTopBarListener implements TopBarListener{
	private final AddOrChangeShangHuiBaoAdActivity activity;

	ShangHuiBaoAdTopBarListener(AddOrChangeShangHuiBaoAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity._this.finish();
	}

	@Override
	public void onRightClick() {
		activity.submit();
	}

}
