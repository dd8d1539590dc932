/*
 * OK listener for the goods-type dialog: dismisses it, then posts what 0 to its handler when one
 * is set.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.os.Message;
import android.view.View;

class WechatGoodsTypeOkListener implements View.OnClickListener
{
	final InputWechatGoodsTypeInfoDialog dialog;
	WechatGoodsTypeOkListener(InputWechatGoodsTypeInfoDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		
		dialog.dismiss();
		if (dialog.handler != null)
		{
			Message message = new Message();
			message.what = 0;
			dialog.handler.sendMessage(message);
		}
	}
}
