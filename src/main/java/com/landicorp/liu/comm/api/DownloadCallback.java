package com.landicorp.liu.comm.api;

/**
 * Progress and outcome of a firmware download to the reader.
 */
public interface DownloadCallback {
	void onDownloadProgress(int current, int total);

	void onDownloadComplete();

	void onDownloadError(int errorCode);
}
