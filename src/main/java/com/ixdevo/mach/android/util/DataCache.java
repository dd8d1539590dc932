/*
 * Caches one object per class in two tiers. The first is an in-memory LruCache of soft references,
 * and the second is JSON copies written with Gson to the UserInfo SharedPreferences. Keys are the
 * stored user_name followed by the class's simple name, so each user reads a separate set of
 * entries. saveCache writes both tiers and stamps the save time. getCache tries memory first and
 * falls back to the stored JSON only while that stamp is no more than sixty minutes old.
 */
package com.ixdevo.mach.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.LruCache;

import com.google.gson.Gson;

import java.lang.ref.SoftReference;

public class DataCache {

    /**
     * LruCache counts each entry as one unless sizeOf is overridden, so this bound is 8,388,608
     * entries.
     */
    final int maxCacheSize = 1024 *1024* 8;

    LruCache<String, SoftReference<Object>> memoryCache;

    Context appContext;
    SharedPreferences prefs;
    Gson gson;

    private String logTag = "CacheUtil";

    static DataCache instance;

    private DataCache(Context context) {
        memoryCache = new LruCache<>(maxCacheSize);// 使用lrucache
        appContext = context.getApplicationContext();
        prefs = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        gson = new Gson();
    }

    public static DataCache getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (instance == null) {
            synchronized (DataCache.class) {
                if (instance == null) {
                    instance = new DataCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * The key comes from the bean's runtime class, so the bean must be read back with getCache of
     * that same class. args is read only when bean is null, and its first element must then be the
     * class's simple name.
     */
    public void saveCache(Object bean, String... args) {
        if (bean == null) {
            //对象为空就清除它
            removeCache(args[0]);
        } else {
            String key = buildKey(bean.getClass().getSimpleName());
            String timeOutKey = buildTimeOutKey(bean.getClass().getSimpleName());
            String beanValue = gson.toJson(bean);
            AppLog.logInfo(logTag, String.format("save cache class name = %s key %s beanvalue %s ", bean.getClass().getSimpleName(), key, beanValue));
            memoryCache.put(key, new SoftReference<>(bean));
            prefs.edit().putString(key, beanValue).apply();
            // This stamp is what isExpired measures from, and every save refreshes it.
            prefs.edit().putLong(timeOutKey, System.currentTimeMillis()).apply();
        }
    }


    public void removeCache(String name) {
        //只能传class name
        String key = buildKey(name);
        memoryCache.remove(key);
        // Writing null removes the stored string. The stamp is refreshed too, so the entry counts
        // as fresh but empty, and getCache returns null for it.
        prefs.edit().putString(key, null).apply();
        prefs.edit().putLong(buildTimeOutKey(name), System.currentTimeMillis()).apply();
    }

    public <T> T getCache(Class<T> clazz) {
        String key = buildKey(clazz.getSimpleName());
        SoftReference<Object> result = memoryCache.get(key);
        Object item;
        // A memory hit skips the expiry check, so an object still held in memory is returned
        // however old its stamp is.
        if (result == null || result.get() == null) {
            if (isExpired(clazz.getSimpleName())) {
                AppLog.logInfo(logTag, "cache time out");
                return null;
            }
            String json = prefs.getString(key, "");
            AppLog.logInfo(logTag, String.format("getCache from sharedPrefrence class name = %s key %s json= %s ", clazz.getSimpleName(), key, json));
            if (TextUtils.isEmpty(json)) {
                AppLog.logInfo(logTag, "returning null");
                return null;
            } else {
                //本地存储的string无法转换tclazz对象就创建它
                item = gson.fromJson(json, clazz);
                if (item!=null){
                    memoryCache.put(key, new SoftReference<>(item));
                }else{
                    try {
                        AppLog.logInfo(logTag, String.format("getCache from new Instance class name = %s key %s json= %s ", clazz.getSimpleName(), key, json));
                        return clazz.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            //返回应用内存中的Object
            item = result.get();
            AppLog.logInfo(logTag, String.format("getCache from map class name = %s key %s cached bean %s ", clazz.getSimpleName(), key, item.toString()));
        }
        return (T) item;
    }

    /**
     * Whole minutes since the last save, truncated by integer division, must exceed 60: a gap of
     * 61 minutes is expired, but 60 minutes 59 seconds is not. A missing stamp reads as 0, so a
     * class that was never saved always counts as expired.
     */
    private boolean isExpired(String name) {
        long lastSavedTime = prefs.getLong(buildTimeOutKey(name), 0);
        long thisTime = System.currentTimeMillis();
        long expiredMinus = 60;
        if ((thisTime - lastSavedTime) / (1000 * 60) > expiredMinus) {
            return true;
        }
        return false;
    }

    /**
     * Prefixes the stored user_name, which is empty when unset; for example, user u1 and class
     * Profile give the key u1Profile, and its stamp key is u1Profiletime_out.
     */
    private String buildKey(String simpleName) {
        if (simpleName != null) {
            return prefs.getString("user_name", "") + simpleName;
        } else {
            return "defaultKey";
        }
    }

    private String buildTimeOutKey(String simpleName) {
        if (simpleName != null) {
            return prefs.getString("user_name", "") + simpleName + "time_out";
        } else {
            return "defaultTimeOutKey";
        }
    }

    /**
     * Clears only the memory tier. The preference copies remain, and getCache reads them back
     * until they expire.
     */
    public void clearCache() {
        memoryCache.evictAll();
    }

}
