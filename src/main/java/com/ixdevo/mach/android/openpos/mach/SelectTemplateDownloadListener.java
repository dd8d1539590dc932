package com.ixdevo.mach.android.openpos.mach;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link in the template page opens in the system browser.
 */
class SelectTemplateDownloadListener implements DownloadListener {
	final SelectTemplateWebViewActivity activity;

	SelectTemplateDownloadListener(SelectTemplateWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
