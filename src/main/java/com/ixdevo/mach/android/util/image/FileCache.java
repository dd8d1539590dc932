/*
 * Reads and writes bitmaps and a province JSON text file through one process-wide instance.
 * Bitmaps go to an AndroidCache folder on external storage when it is mounted, and under the app's
 * internal cache otherwise. That choice is made again on every call, so a file saved while storage
 * was mounted is not found once it is unmounted. The province file always sits directly in the
 * internal cache folder.
 */
package com.ixdevo.mach.android.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCache {

	private static FileCache instance;

	private static String externalDir = Environment
			.getExternalStorageDirectory().getPath();
	private static String cacheDir = null;
	private static String cacheSubDir = "/AndroidCache";
	private String logTag = "FileHelper";

	/**
	 * getInstance passes the application context, so the static cacheDir is set once from it.
	 */
	private FileCache(Context context) {
		cacheDir = context.getCacheDir().getPath();
	}

	public static FileCache getInstance(Context context) {
		if (instance == null) {
			synchronized (FileCache.class) {
				if (instance == null) {
					instance = new FileCache(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	private String getCacheDirPath() {
		String state = Environment.getExternalStorageState();
		String path;
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			path = externalDir + cacheSubDir;
		} else {
			path = cacheDir + cacheSubDir;
		}
		return path;
	}

	public String saveBitmap(String filename, Bitmap bitmap) throws IOException {
		String path = "";
		// A null bitmap writes nothing and yields an empty path.
		if (bitmap == null) {
			return path;
		}
		path = getCacheDirPath();
		AppLog.logInfo(logTag, "path" + path);
		File dir = new File(path);
		if (!dir.exists()) {
			// mkdir creates only the last folder level.
			dir.mkdir();
		}
		File f = new File(path + File.separator + filename);
		f.createNewFile();
		FileOutputStream fOut = null;
		fOut = new FileOutputStream(f);
		// JPEG quality 70 of 100; FileOutputStream truncates any earlier file with the same name,
		// so it is overwritten.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fOut);

		fOut.flush();
		fOut.close();
		return f.getPath();
	}

	public Bitmap loadBitmap(String filename) {
		Bitmap bitmap = null;

		try {
			String path = getCacheDirPath() + File.separator + filename;
			// A missing file, or a bitmap too large to decode, yields null instead of throwing
			// OutOfMemoryError.
			bitmap = BitmapFactory.decodeFile(path);
		} catch (OutOfMemoryError e) {
		}

		return bitmap;
	}

	public boolean exists2(String filename) {
		String path = getCacheDirPath() + File.separator + filename;
		File file = new File(path);
		return file.exists();
	}

	public long fileSize(String filename) {

		String path = getCacheDirPath() + File.separator + filename;
		File file = new File(path);

		return file.length();
	}

	/**
	 * The province, city and area list as the server sent it (JSON), kept in the app's own cache
	 * folder so that it is fetched once.
	 */
	private File provinceFile() {
		return new File(cacheDir, "province_city.json");
	}

	public boolean hasProvinceData() {
		// A missing file has length 0, so this is false both when nothing was saved and when the
		// file is empty.
		return provinceFile().length() > 0;
	}

	/**
	 * The saved JSON, or null when none was saved or it can't be read.
	 */
	public String loadProvinceData() {
		try {
			return PosCommonUtils.readStreamToString(new FileInputStream(provinceFile()));
		} catch (IOException e) {
			return null;
		}
	}

	public void saveProvinceData(String json) {
		try {
			// Overwrites any earlier copy; a write error is only printed and the caller is not
			// told.
			FileOutputStream out = new FileOutputStream(provinceFile());
			try {
				out.write(json.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
