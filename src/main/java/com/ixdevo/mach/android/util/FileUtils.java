/*
 * Holds file-system helpers that create directories, check whether external storage is mounted,
 * and delete files or whole directory trees. They also write a downsampled, recompressed copy of
 * an image and locate the app's folder on external storage or under the cache directory.
 * deleteFileOrDirectory dispatches to deleteFile or deleteDirectory, and deleteDirectory calls
 * both recursively to empty a tree before removing it. The delete and save methods report failure
 * by returning false, and getExternalDirectory reports it by returning null.
 */
package com.ixdevo.mach.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("NewApi")
public class FileUtils {

	private static String logTag = "FileUtils";
	public static String jpgSuffix = ".jpg";
	public static String pngSuffix = ".png";
	public static String gifSuffix = ".gif";
	public static String appDirectory = "shuabao/shuabao";
	/**
	 * 创建目录的方法。  
	  */  
	public static void createDirectory(String path) {


		// mkdirs also creates any missing parent directories along the path.
		File f = new File(path);
		if (!f.exists()){
			f.mkdirs();
			Log.e("file", "目录不存在  创建目录    ");
		}else{
			Log.e("file", "目录存在");
		}

	}

	/**
	 * 判断sd卡是否已挂载
	 */
	public static boolean isSdCardMounted(){
		String status = Environment.getExternalStorageState();
		return status.equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 删除文件或目录
	 */
	public static boolean deleteFileOrDirectory(String path){
		File file = new File(path);
		if(!file.exists()){
			return false;
		}

		if (file.isFile()) {
			return deleteFile(path);
		} else {
			return deleteDirectory(path);
		}
		
	}
	/**
     * 删除文件
     * 
     * @param filePath
     *            文件路径
     * @return 成功true，否则false
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }
	
    /**
     * 删除目录
     * 
     * @param path
     *            目录路径
     * @return 成功true，否则false
     */
    public static boolean deleteDirectory(String path) {

        // The trailing separator is dropped again when File normalizes the path, so dirFile still
        // names the directory.
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        File dirFile = new File(path);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        // Deletion stops at the first child that cannot be removed and returns false. Children
        // deleted before it stay deleted, and the directory itself remains.
        boolean deleted = true;
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                deleted = deleteFile(files[i].getAbsolutePath());
                if (!deleted)
                    break;
            } else {
                deleted = deleteDirectory(files[i].getAbsolutePath());
                if (!deleted)
                    break;
            }
        }

        if (!deleted) {
            return false;
        }

        // The directory is removed only after its contents are gone, because File.delete fails on
        // a non-empty directory.
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }
    
    
    /**
     * 保存经过压缩的Bitmap，新图保存到指定位置
     * 注意:新图已经压缩，如果需要再次压缩，请使用原图
     * @param oldPath 原图路径
     * @param newPath 新图保存路径
     */
    public static boolean saveCompressedBitmap(String oldPath, String newPath, Bitmap.Config preferredConfig, Bitmap.CompressFormat compressFormat ,int quality){
        boolean flag = false;
        // A quality of zero or less is rejected like an empty path, with false and no file
        // written.
        if(TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath) || (quality <= 0)){
        	AppLog.logInfo(logTag, "old path or new path is empty");
            flag = false;
        }else{
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPurgeable = true;  
            options.inInputShareable = true;  
            // A sample size of 2 decodes at half the width and half the height, so a 4000x3000
            // source is saved as 2000x1500, and running the output through again halves it once
            // more.
            options.inSampleSize = 2;
            // PNG is lossless and ignores the quality argument, so with a null format the quality
            // value has no effect.
            if(compressFormat == null){
                compressFormat = Bitmap.CompressFormat.PNG;
            }
            if(preferredConfig != null){ 
                options.inPreferredConfig = preferredConfig;
            }
            Bitmap bitmap = null;
            try{
                // Catching Throwable also covers OutOfMemoryError on large images, leaving bitmap
                // null so the method returns false.
                bitmap = BitmapFactory.decodeFile(oldPath,options);
            }catch(Throwable t){
            	t.printStackTrace();
            }
            if(bitmap != null){
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(new File(newPath));
                    // quality is capped at 100: 85 stays 85, 100 stays 100, and 150 becomes 100.
                    bitmap.compress(compressFormat, Math.min(quality, 100), out);
                    flag = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    flag = false;
                }finally{
                    if(out != null){
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return flag;
    }
    /**
     * 获取手机外部目录
     */
	public static File getExternalDirectory(){
		// Builds appDirectory under the shared external storage root. It returns null when the
		// folder does not exist and mkdirs fails, for example when storage is unmounted or not
		// writable.
		File externalDir = new File(Environment.getExternalStorageDirectory() ,FileUtils.appDirectory);
		if(!externalDir.exists()){
			boolean result = externalDir.mkdirs();
			if(result){
				return externalDir;
			}else{
				return null;
			}
		}else{
			return externalDir;
		}
	}
	
	/**
	 * 获取手机缓存目录
	 */
	public static File getCacheDirectory(Context context){
		// Unlike getExternalDirectory, this returns the File even if mkdirs fails, so callers
		// cannot assume the directory exists.
		File cacheDir = new File(context.getCacheDir(),FileUtils.appDirectory);
		if(!cacheDir.exists()){
			cacheDir.mkdirs();
		}
		return cacheDir;
	}
}
