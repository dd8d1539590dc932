/*
 * Downloads the share icon on a background thread and decodes it into the activity's bitmap field.
 * It reports success or failure to the activity's handler in a message whose what is the share
 * code.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Message;

import com.ixdevo.mach.android.util.HttpDownloader;
import com.ixdevo.mach.android.util.PosCommonUtils;

class WechatShareIconThread extends Thread 
{
	
	final SelectTemplateWebViewActivity.JavaScriptInterface jsInterface;
	
	WechatShareIconThread(SelectTemplateWebViewActivity.JavaScriptInterface js1){
		super();
		jsInterface = js1;
	}
	
	public void run()
	{
		try
		{
			byte bytemp[] = HttpDownloader.tryDownload(jsInterface.activity.wechatShareicoUrl);
			Message message = new Message();
			// what is always the share code, both here and in the exception path, and obj carries
			// the success or failure marker.
			message.what = jsInterface.activity.MESSAGE_WECHAT_SHARE;
			if(bytemp != null)
			{
				// The bitmap is stored on the activity before the message is posted, so it is
				// already set when the handler reads the success marker.
				jsInterface.activity.wechatIcoBitmap = PosCommonUtils.bytesToBitmap(bytemp);
				if (jsInterface.activity.wechatIcoBitmap != null) {
					// A download that returns bytes which do not decode to a bitmap leaves a null
					// bitmap and reports failure.
					message.obj = jsInterface.activity.MESSAGE_WECHAT_SHARE_GET_ICO_SUCCESS;
				}
				else
					message.obj = jsInterface.activity.MESSAGE_WECHAT_SHARE_GET_ICO_FAILED;
			}
			else
			{
				message.obj = jsInterface.activity.MESSAGE_WECHAT_SHARE_GET_ICO_FAILED;
			}
			// With no handler the result is dropped, although the bitmap field may already hold
			// the decoded icon.
			if (jsInterface.activity.handler != null) {
				jsInterface.activity.handler.sendMessage(message);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			
			// Any exception, whether from the download or the decoding, still sends the failure
			// marker, so the receiver always hears back when a handler exists.
			Message message = new Message();
			message.what = jsInterface.activity.MESSAGE_WECHAT_SHARE;
			
			message.obj = jsInterface.activity.MESSAGE_WECHAT_SHARE_GET_ICO_FAILED;
			
			if (jsInterface.activity.handler != null) {
				jsInterface.activity.handler.sendMessage(message);
			}
		}
	}
}
