/*
 * Loads bitmaps for ImageViews and listeners by two routes that share one process-wide instance.
 * displayImage hands the work to Universal Image Loader, which getInstance configures once through
 * initImageLoader. The deprecated methods use an in-memory LruBitmapCache keyed by HashUtils
 * hashes, a FileCache and a three-thread pool. On a cache hit they answer on the caller's thread;
 * on a miss they queue a runnable that is given a handler for the view or listener.
 * decodeSampledFile, decodeSampledResource and calculateInSampleSize shrink large images while
 * decoding by reading their bounds first.
 */
package com.ixdevo.mach.android.util.image;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.FileUtils;
import com.ixdevo.mach.android.util.HashUtils;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageLoader2 {

	static ImageLoader2 instance;

	/**
	 * Entries are weighed in bytes by LruBitmapCache, not counted one per bitmap.
	 */
	private android.support.v4.util.LruCache<String, Bitmap> memoryCache;

	FileCache fileCache;

	/**
	 * Used for either side when layout params give no positive size, as with MATCH_PARENT (-1) or
	 * WRAP_CONTENT (-2), so such a view is loaded at 100x100.
	 */
	private final int defaultHeight = 100;

	public interface BitmapLoadedListener {
		public void onBitmapLoaded(Bitmap bitmap, String tag);
	}

	public interface BitmapLoadedWithSizeListener {
		public void onBitmapLoadedWithSize(Bitmap bitmap, String tag, int requestWidth);
	}

	public interface ImageLoadingListener {
		public void onLoadingStarted(ImageView imageView, String imageUri);
		public void onLoadingComplete(Bitmap bitmap, ImageView imageView,String imageUri);
		public void onLoadingFailed(ImageView imageView, String imageUri);
	}

	/**
	 * Empty bodies, so a caller overrides only the callbacks it needs.
	 */
	public static abstract class ImageLoadingListenerAdapter implements ImageLoadingListener {

		@Override
		public void onLoadingStarted(ImageView imageView, String imageUri) {}

		@Override
		public void onLoadingComplete(Bitmap bitmap, ImageView imageView, String imageUri) {}

		@Override
		public void onLoadingFailed(ImageView imageView, String imageUri) {}
	}

	private ExecutorService executor = null;
    static String logTag = "ImageDownLoader";	

	/**
	 * Created on first use with three threads; after stopExecutor clears it, the next call builds
	 * a new pool.
	 */
	@Deprecated
	public ExecutorService getExecutor() {
		if (executor == null) {
			synchronized (ExecutorService.class) {
				if (executor == null) {
					executor = Executors.newFixedThreadPool(3);
				}
			}
		}
		return executor;
	}

	private ImageLoader2(Context context) {
		// With a 64 MiB heap limit, maxMemory is 67108864 and the cache may hold 8388608 bytes of
		// bitmaps.
		final int maxMemory = (int) Runtime.getRuntime().maxMemory();
		final int cacheSize = maxMemory / 8;
		memoryCache = new LruBitmapCache(this, cacheSize);
		this.fileCache = FileCache.getInstance(context);
	}

	public static ImageLoader2 getInstance(Context context) {
		if (instance == null) {
			synchronized (ImageLoader2.class) {
				if (instance == null) {
					// Keeps the application context so no activity is held; initImageLoader runs
					// only for the call that creates the instance.
					instance = new ImageLoader2(context.getApplicationContext());
					instance.initImageLoader(context);
				}
			}
		}
		return instance;
	}
	
	private void initImageLoader(Context context) {
		// Universal Image Loader's disk cache goes to the external folder when FileUtils gives
		// one, and to the app cache folder otherwise.
		File cacheDir = FileUtils.getExternalDirectory();
		if (cacheDir == null) {
			cacheDir = FileUtils.getCacheDirectory(context);
		}
		
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		PosCommonUtils.getScreenSize(context);
		// getMemoryClass is in megabytes, e.g. 64, and a quarter of that number, 16, is handed to
		// UsingFreqLimitedMemoryCache.
		int size_limit = am.getMemoryClass();
		AppLog.logDebug(logTag, "size_limit=" +size_limit);

		DisplayImageOptions.Builder ob = new DisplayImageOptions.Builder();
		ob.handler(new Handler());
		ob.cacheInMemory(true);
		ob.cacheOnDisk(true);
		ob.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
		// RGB_565 uses two bytes per pixel instead of four, power-of-two subsampling shrinks large
		// images while decoding, and EXIF orientation is honoured.
		ob.bitmapConfig(Bitmap.Config.RGB_565);
		ob.considerExifParams(true);

		// Disk cache limit is 100 MiB (104857600 bytes) and decoded images are capped at 4096x4096
		// in memory. Only one size per URI is kept in memory, files are named by the MD5 of the
		// URI, and LIFO order serves the newest request first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.threadPoolSize(3)
		.denyCacheImageMultipleSizesInMemory()
		.diskCacheSize(1024 * 1024 * 100)
		.memoryCacheExtraOptions(1024 * 4, 1024 * 4)
		.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(size_limit / 4))
		.memoryCacheSize(1024 * 1024 * 4)
		.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
		.defaultDisplayImageOptions(ob.build())
		.build();

		// Universal Image Loader's own singleton; displayImage relies on this init having run.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Only the first non-null bitmap stored for a key is kept; later puts for that key are ignored
	 * while it stays cached.
	 */
	@Deprecated
	public void cacheBitmap(String key, Bitmap bitmap) {
		if (getCachedBitmap(key) == null) {
			if (bitmap != null) {
				memoryCache.put(key, bitmap);
			}
		}
	}

	@Deprecated
	public Bitmap getCachedBitmap(String key) {
		AppLog.logInfo(logTag, "getting from cache");
		return memoryCache.get(key);
	}

	/**
	 * On a hit the listener is called synchronously and the bitmap is also returned; on a miss
	 * this returns null and the result goes through CallbackHandler.
	 */
	@Deprecated
	public Bitmap loadBitmap(String url, BitmapLoadedListener listener) {
		String hashedKey = HashUtils.hash(url);

		Bitmap bitmap = getCachedBitmap(hashedKey);
		if (bitmap != null) {
			listener.onBitmapLoaded(bitmap, url);
		} else {
			CallbackHandler handler = new CallbackHandler(this, listener, url);
			getExecutor().execute(new FileLoadRunnable(this, hashedKey, url, handler));
		}
		return bitmap;
	}

	/**
	 * Same flow as loadBitmap and keyed by the URL alone, so requestWidth does not change the
	 * cache key; it only travels to the handler and listener.
	 */
	@Deprecated
	public Bitmap loadBitmapWithSize(String url, int requestWidth, BitmapLoadedWithSizeListener listener) {
		String hashedKey = HashUtils.hash(url);

		Bitmap bitmap = getCachedBitmap(hashedKey);
		if (bitmap != null) {
			listener.onBitmapLoadedWithSize(bitmap, url, requestWidth);
		} else {
			IndexedCallbackHandler handler = new IndexedCallbackHandler(this, listener, url, requestWidth);
			getExecutor().execute(new CacheLoadRunnable(this, hashedKey, url, handler));
		}
		return bitmap;
	}

	public void displayImage(String url, ImageView imageView){
		ImageLoader.getInstance().displayImage(url, imageView);
	}
	
	@Deprecated
	public void displayImageWithListener(String url_or_path, final ImageView view, final ImageLoadingListener listener) {

		if (!TextUtils.isEmpty(url_or_path) && view != null)
		{
			AppLog.logInfo(logTag, "url or path=" + url_or_path);
			// Any string not starting with http, such as a file path, goes to displaySized, which
			// caches per view size.
			if (!url_or_path.startsWith("http")) {
				displaySized(view, url_or_path, listener);
			} else {
				String hashedKey = HashUtils.hash(url_or_path);
				Bitmap bitmap = getCachedBitmap(hashedKey);
				if (bitmap != null) {
					view.setImageBitmap(bitmap);
					if (listener != null)
					{
						listener.onLoadingComplete(bitmap, view, url_or_path);
					}
				} else {
					// onLoadingStarted fires on the caller's thread before the runnable is queued.
					ImageViewHandler handler = new ImageViewHandler(this, view, listener, url_or_path);
					if (listener != null)
					{
						listener.onLoadingStarted(view, url_or_path);
					}
					getExecutor().execute(new ViewLoadRunnable(this, hashedKey, url_or_path, handler));
				}
			}
		}
		else 
		{
			// An empty URL or a null view reports failure only when a listener was given;
			// otherwise the call does nothing.
			if (listener != null)
			{
				listener.onLoadingFailed(view, url_or_path);
				AppLog.logInfo(logTag, "loading falure due to url or imageview is null");
			}
		}
	}

	/**
	 * path is a file name under FileCache's folder; an empty file counts as missing, and the
	 * bitmap is cached under the raw name, not a hash.
	 */
	@Deprecated
	public Bitmap loadFromFile(String path) {
		AppLog.logInfo(logTag, "getting from file");
		Bitmap bmp = null;
		if (fileCache.exists2(path)) {
			if (fileCache.fileSize(path) != 0) {
				bmp = fileCache.loadBitmap(path);
				cacheBitmap(path, bmp);
			}
		}
		return bmp;
	}

	public synchronized void stopExecutor() {
		if (null != executor) {
			// shutdownNow interrupts running loads and drops queued ones.
			executor.shutdownNow();
			executor = null;
		}
	}

	/**
	 * Reads the whole response body into memory before decoding; any failure, including a
	 * malformed URL, returns null after printing the stack trace.
	 */
	@Deprecated
	public static Bitmap downloadBitmap(String url) {
		AppLog.logInfo(logTag, "getting from url");
		Bitmap bmp;
		HttpEntity entity = null;
		InputStream is = null;
		BufferedInputStream bis = null;
		try {

			HttpGet get = new HttpGet(url);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(get);
			entity = httpResponse.getEntity();
			BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(entity);
			is = bufferedHttpEntity.getContent();
			bis = new BufferedInputStream(is, 8192);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inPurgeable = true;
			byte[] t = readStream(is);

			bmp = BitmapFactory.decodeByteArray(t, 0, t.length, options);
			bis.close();

		} catch (MalformedURLException e) {
			bmp = null;
			e.printStackTrace();
		} catch (Exception e) {
			bmp = null;
			e.printStackTrace();
		}
		return bmp;
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1; the stream is left open for the caller to
	 * close.
	 */
	public static byte[] readStream(java.io.InputStream inStream) throws IOException {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer, 0, buffer.length)) != -1) {
			outSteam.write(buffer, 0, len);
			outSteam.flush();
		}
		return outSteam.toByteArray();
	}

	public void displaySized(final ImageView view, final String path, final ImageLoadingListener listener) {
		// Because && binds tighter than ||, this branch runs when view and path are both usable,
		// or whenever listener is null.
		if (view != null && !TextUtils.isEmpty(path) || listener == null)
		{
			final int height = view.getLayoutParams().height;
			final int width = view.getLayoutParams().width;

			AppLog.logInfo(logTag, "view height=" + height + "width=" + width);

			int theHeight = height > 0 ? height : defaultHeight;
			int theWidth = width > 0 ? width : defaultHeight;

			String size = theWidth + "x" + theHeight;
			// The size is part of the key, so /sdcard/a.jpg shown at 200x150 becomes
			// /sdcard/a.jpg200x150 before hashing and is cached apart from other sizes of the same
			// file.
			String cache_key = new StringBuffer(path).append(size).toString();
			AppLog.logInfo(logTag, "cache_key=" + cache_key);
			String hashedKey = HashUtils.hash(cache_key);
			Bitmap bitmap = getCachedBitmap(hashedKey);
			if (bitmap != null) {
				AppLog.logInfo(logTag, hashedKey + "=cached bitmap is not null ");
				view.setImageBitmap(bitmap);
			}
			else
			{
				AppLog.logInfo(logTag, hashedKey + "=cached bitmap is null start loading new bitmap ");
				ViewBitmapHandler handler = new ViewBitmapHandler(this, view,listener, path);
				if (listener != null)
				{
					listener.onLoadingStarted(view, path);
				}
				getExecutor().execute(new SizedBitmapRunnable(this, path, theWidth, theHeight, handler, hashedKey));
			}
		}
		else
		{
			listener.onLoadingFailed(view, path);
			AppLog.logInfo(logTag, "image is null");
		}
	}
	
	/**
	 * The first decode only fills outWidth and outHeight; the second decodes pixels with the
	 * sample size worked out from them, and a file that can't be decoded gives null.
	 */
	public Bitmap decodeSampledFile(String filePath, int reqWidth, int reqHeight) {

	     final BitmapFactory.Options options = new BitmapFactory.Options();
	     options.inJustDecodeBounds = true;
	     options.inPreferredConfig = Bitmap.Config.RGB_565;

	     BitmapFactory.decodeFile(filePath, options);

	     options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	     options.inJustDecodeBounds = false;
	     return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * Same two-pass decode for a resource with a chosen pixel config; exceptions are printed and
	 * give null, but OutOfMemoryError is an Error and is not caught here.
	 */
	public static Bitmap decodeSampledResource(Resources res,Bitmap.Config _cfg,int resId, int reqWidth, int reqHeight) {

	        // First decode with inJustDecodeBounds=true to check dimensions
		   Bitmap r = null;
		   try
		   {  
		     final BitmapFactory.Options options = new BitmapFactory.Options();
		     options.inJustDecodeBounds = true;
		     options.inPreferredConfig = _cfg;
		     BitmapFactory.decodeResource(res, resId, options);
		
		     // Calculate inSampleSize
		     options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		
		     // Decode bitmap with inSampleSize set
		     options.inJustDecodeBounds = false;
		     r = BitmapFactory.decodeResource(res, resId, options);
		   }
		    catch(Exception e)
		   {
			   e.printStackTrace();
		   }
		   return r;
	}

	 	/**
	 	 * For a 1200x600 image and a 400x400 request, heightRatio is round(1.5) = 2 and widthRatio
	 	 * is round(3.0) = 3, so 2 is chosen and the height decodes to 300; an image within both
	 	 * limits keeps 1.
	 	 */
	 	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	        // Raw height and width of image
	        final int height = options.outHeight;
	        final int width = options.outWidth;
	        AppLog.logInfo(logTag, "out_put height="+height+"width="+width);
	        int inSampleSize = 1;
	
	        if (height > reqHeight || width > reqWidth) {
	
	            // Calculate ratios of height and width to requested height and width
	            final int heightRatio = Math.round((float) height / (float) reqHeight);
	            final int widthRatio = Math.round((float) width / (float) reqWidth);
	
	            // Choose the smallest ratio as inSampleSize value, this will guarantee
	            // a final image with both dimensions larger than or equal to the
	            // requested height and width.
	            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
	            AppLog.logInfo(logTag, "in samplesize=" + inSampleSize);
	        }
	        return inSampleSize;
	    }
}
