/*
 * Downloads a URL's body into memory with an HTTP GET and can write the bytes to a file.
 * downloadToFile goes through tryDownload, which returns null instead of throwing, then passes any
 * bytes to saveBytesToFile. downloadBytes reads the body via readStream only for a 200 reply and
 * returns null for other codes.
 */
package com.ixdevo.mach.android.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {
	public static byte[] downloadBytes(String urlString) throws Exception {
		URL url = new URL(urlString);
		HttpURLConnection http = (HttpURLConnection) url.openConnection();
		http.setRequestMethod("GET");
		// Bounds only the connection step at 6000 ms; reading the body is not limited here.
		http.setConnectTimeout(6000);
		int code = http.getResponseCode();
		if (code == HttpURLConnection.HTTP_OK) {

			InputStream inputStream = http.getInputStream();
			byte[] data = readStream(inputStream);

			return data;

		} else {
			return null;
		}
	}

	public static byte[] readStream(InputStream inputStream) throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			bout.write(buffer, 0, len);
		}
		bout.close();
		// Closes the caller's stream too, so it cannot be read again afterwards.
		inputStream.close();

		byte[] data = bout.toByteArray();
		return data;
	}

	public static void downloadToFile(String path, String filename, String url) {

		byte[] ff = HttpDownloader.tryDownload(url);

		if (ff == null) {
			return;
		}

		saveBytesToFile(ff, path, filename);
	}

	public static byte[] tryDownload(String url) {
		byte[] ff = null;
		try {
			ff = HttpDownloader.downloadBytes(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ff;
	}

	/**
	 * Creates missing directories, then replaces any existing content with data; returns false if
	 * opening or writing the file throws.
	 */
	public static boolean saveBytesToFile(byte[] data, String path, String filename) {
		File path_dir = new File(path);
		File file = new File(path, filename);

		try {
			if (!path_dir.exists()) {
				path_dir.mkdirs();
			}

			if (!file.exists()) {
				file.createNewFile();
			}

			FileOutputStream fos = new FileOutputStream(file);
			fos.write(data, 0, data.length);
			fos.close();
			return true;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}
}
