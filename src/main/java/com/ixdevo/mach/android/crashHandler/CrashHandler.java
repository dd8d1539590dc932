/*
 * Catches exceptions that no thread handled, tears down app state, records the crash on disk and
 * in the app log, and then passes the exception to the handler that was default before. init must
 * run first, because it stores the context and that previous handler, and uncaughtException uses
 * both. The context must be a MyApplication, since both uncaughtException and handleException cast
 * it. collectDeviceInfo fills one shared map that saveCrashToFile and logCrash then read, so it
 * has to run before either of them.
 */
package com.ixdevo.mach.android.crashHandler;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.ActivityHelper;
import com.ixdevo.mach.android.util.AppStateHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	// CrashHandler实列
    private static CrashHandler INSTANCE = new CrashHandler();
    // 程序的Context对象
    private Context context;
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    // 用来存储设备信息
    private Map<String, String> deviceInfo = new HashMap<String, String>();
    // 用于格式化日期,作为日志文件名的一部分
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Refreshed from the application on each crash; while it is null, handleException records
     * nothing.
     */
    public Device device;
    
    /** 保证只有一个CrashHandler实例 */
    private CrashHandler() {
    	
    }
    
    /** 获取CrashHandler实例 ,单例模式 */
    public static CrashHandler getInstance() {
        return INSTANCE;
    }
    
    /**
     * 注册为程序的默认异常处理器
     * @param ctx
     */
    public void init(Context ctx)
	{    	
    	// Call once per process: a second call would record this handler as its own previous
    	// handler.
    	context = ctx;
    	//获取系统默认的UncaughtException处理器 
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	 @Override
	 public void uncaughtException(Thread thread, Throwable ex) 
	 {
		// All cleanup shares one try, so a failing step skips the rest of the cleanup but not the
		// recording and delegation after the catch.
		try
		{
			CrashReport.postCatchedException(ex);
		    AppStateHelper.reset();
		    ActivityHelper.shutdown();
			// The new thread sleeps one second and then stops location updates, while this thread
			// goes on with the cleanup.
			Thread t = new RestartThread(CrashHandler.this);      
		    t.start();
		    MyApplication app = ((MyApplication)context);
		    if(app.mapManager != null) {
		    	app.mapManager.destroy();
		    	app.mapManager = null;
		    }

		    app.getTransactionData().setStatusCode(0);
			app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putString("share_login_statue", "2").commit();
		    // Each finish has its own try, so one failing activity does not keep the others open.
		    for (Activity activity : MyActivity.activityList) {
		    	try {
		    		activity.finish();
		    	} catch (Exception ignored) {
		    		
		    	}
			}
		    
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}    
        
        // Runs even when cleanup threw; the exception then reaches the handler that was default
        // before init.
        handleException(ex);
        mDefaultHandler.uncaughtException(thread, ex);
	}
	 
	/**
     * 自定义错误处理,收集设备信息,保存并记录错误信息.
     * 
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        // Returns false with nothing recorded when the application has no Device, and true with
        // nothing recorded for a null exception.
        device = ((MyApplication)context).getDevice();
        
        if (device == null) {
            return false;
        }
        if (ex == null) {
            return true;
        }  
        ex.printStackTrace(); 
        collectDeviceInfo(context);
        saveCrashToFile(ex);
        logCrash(ex);
        return true;
    }
	
	/**
     * 收集设备参数信息
     * @param ctx
     */
    public void collectDeviceInfo(Context ctx) {          
        // Only this method writes the map, and always to the same five keys, so repeated crashes
        // overwrite values instead of adding entries.
        deviceInfo.put("buildModel", Build.MODEL);
        deviceInfo.put("sdkVersion", String.valueOf(Build.VERSION.SDK_INT));
        deviceInfo.put("releaseVersion",Build.VERSION.RELEASE); 
        deviceInfo.put("leposVersion", Device.DEVICE_VERSION + "");
     
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getSimSerialNumber();
        // With no SIM serial, the device ID is stored under the same key with a "DeviceID:"
        // prefix; a null ID becomes the text "null".
        if (imei == null)
        {
        	imei = "DeviceID:" + tm.getDeviceId();
        }
        deviceInfo.put("simSerialNumber", imei);
    }
	
	/**
     * 把设备信息和错误信息写入日志
     * @param ex
     */
    private void logCrash(Throwable ex) {
        
        StringBuffer sb = new StringBuffer();
        Iterator<Entry<String, String>> iter = deviceInfo.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String, String> entry = iter.next();
            // Entries are joined as key=value_ in HashMap order, which is not fixed, and the stack
            // traces follow directly after them.
            sb.append( entry.getKey() + "=" + entry.getValue() + "_");
        }
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            // printStackTrace already lists causes under "Caused by", so each cause is written
            // again in full after the top trace.
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        
        MyActivity.log.logInfo("crash", sb.toString());
    }
	
	/**
     * 保存错误信息到文件中
     * 
     * @param ex
     * @return  返回文件名称,出错时返回null
     */
    private String saveCrashToFile(Throwable ex) {
    	
        StringBuffer sb = new StringBuffer();
        // 取得所有的错误的详细信息
        Iterator<Entry<String, String>> iter = deviceInfo.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String, String> entry = iter.next();
            // Same content as logCrash, but with one key=value entry per line.
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        String fileName = "";
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // Names follow crash-<yyyy-MM-dd HH:mm:ss>-<epoch millis>.log; the millisecond part
            // keeps two crashes in the same second apart.
            fileName = "crash-" + time + "-" + timestamp + ".log";
            // When external storage is not mounted, nothing is written but the name is still
            // returned; null comes back only if something in this try threw.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File path = new File("/sdcard/crash/");
                if (!path.exists()) {
                    path.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream("/sdcard/crash/" + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
            return fileName;
        } catch (Exception e) {
            Log.e("CrashHandler", "an error occured while writing file...", e);
        }
        return null;
    }

}
