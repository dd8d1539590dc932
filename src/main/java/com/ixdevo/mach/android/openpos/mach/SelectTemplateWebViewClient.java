/*
 * Keeps template navigation inside the activity's webview. Each intercepted URL marks the content
 * as able to go back and increments enterCount. http and https links load behind a progress
 * dialog, and page finish or a load error dismisses that dialog.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;

class SelectTemplateWebViewClient extends WebViewClient
{
	final SelectTemplateWebViewActivity activity;
	SelectTemplateWebViewClient(SelectTemplateWebViewActivity activity)
	{
		super();
		this.activity = activity;
	}
	
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try
        {
        	// These two updates happen for every intercepted URL, including about:blank and URLs
        	// that are only logged.
        	activity.subContentIndex = MyActivity.CONTENT_CAN_GO_BACK;
            activity.enterCount++;
            // about:blank is not loaded, and other schemes are only written to the log under the
            // LEPOS tag.
            if(!url.equalsIgnoreCase("about:blank")) {
                if (url.startsWith("http://") || url.startsWith("https://")) { //用来判断url中进行的操作是什么  
                    PosCommonUtils.showCancelableProgress(activity.context, activity.getString(R.string.query_title), activity.getString(R.string.query_content));
                    view.loadUrl(url);
                }else {
                    Log.d("LEPOS", url);
                }
            }
        }catch (Exception e){

        }
   		// Returning true tells the WebView this client handled the URL, so the WebView does not
   		// navigate on its own.
   		return true;
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
    	PosCommonUtils.dismissProgressDialog();
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
    	PosCommonUtils.dismissProgressDialog();
    	
        // After an error, the bundled asset error page is shown in place of the failed page.
        view.loadUrl("file:///android_asset/html/error.html");
    }
}
