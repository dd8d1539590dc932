/*
 * Keeps payment settings, such as the quick-pay type, in a per-user SharedPreferences file named
 * PayConfig_ plus the user name, together with a one-shot in-memory flag. The single instance
 * caches the preferences object. clearPreferences drops it, so the next getPreferences call
 * reopens the file for the user name current at that moment.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdevo.mach.android.openpos.MyApplication;

/**
 * 存储支付相关的数据
 * 目前用来存储快捷支付默认支付方式
 */
public class PayConfigManager {

    private static PayConfigManager instance;
    private SharedPreferences preferences;
    private String prefix = "PayConfig_";
    private boolean flag = false;   //一次性标记，读取后重置

    //清除缓存的SharedPreferences，下次使用时重新获取
    public void clearPreferences() {
        preferences = null;
    }

    private PayConfigManager() {
        String id = MyApplication.getInstance().getUserInfo().getUserName();
        preferences = MyApplication.getInstance().getSharedPreferences(prefix + id, Context.MODE_PRIVATE);
    }

    /**
     * Lazily creates the single instance under a class lock, checking for null again inside so two
     * threads can't both construct it.
     */
    public static PayConfigManager getInstance() {
        if (instance == null) {
            synchronized (PayConfigManager.class) {
                if (instance == null) {
                    instance = new PayConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reopens the file only when the cache was cleared, using the user name current at that call.
     */
    public SharedPreferences getPreferences() {
        if (preferences != null) {
            return preferences;
        } else {
            String id = MyApplication.getInstance().getUserInfo().getUserName();
            preferences = MyApplication.getInstance().getSharedPreferences(prefix + id, Context.MODE_PRIVATE);
            return preferences;
        }
    }

    /**
     * Returns the flag and resets it: after setFlag(true), the first call gives true and every
     * later call gives false until it is set again.
     */
    public boolean takeFlag() {
        boolean flag = this.flag;
        this.flag = false;
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
