/*
 * Tracks foreground sessions: each time the app starts or returns to the foreground, a new random
 * UUID becomes the session id and is reported to AnalysisLogger, and the same id is reported again
 * when the session ends. The static inBackground flag links the calls. onTrimMemory with
 * TRIM_MEMORY_UI_HIDDEN and onAppKilled set it and report the end, while onActivityResumed starts
 * a session only when it is set, so moving between activities starts nothing. The callbacks only
 * arrive when the instance is registered for activity lifecycle and component callbacks.
 */
package com.ixdevo.mach.android.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.UUID;

public class AppSessionTracker implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    /**
     * Created lazily without locking; only the first caller's context is kept, and contexts passed
     * later are ignored.
     */
    private static AppSessionTracker instance;
    private Context context;

    /**
     * Static, while sessionId belongs to the instance.
     */
    private static boolean inBackground = false;

    private String sessionId = "";

    private AppSessionTracker(Context context) {
        this.context = context;
    }


    public static AppSessionTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AppSessionTracker(context);
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (inBackground) {
            AppLog.logDebug("AppCtrl", "app went to foreground");
            sessionId = UUID.randomUUID().toString();
            AppLog.logDebug("AppCtrl", "session start= " + sessionId);
            //开始记录会话
            AnalysisLogger.reportAction(activity, sessionId);
            inBackground = false;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


    @Override
    public void onTrimMemory(int level) {
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            AppLog.logDebug("AppCtrl", "app went to background");
            AppLog.logDebug("AppCtrl", "session  end= " + sessionId);
            //结束记录会话
            AnalysisLogger.reportPage(context, sessionId);
            inBackground = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    /**
     * 结束会话.
     *
     */
    public void onAppKilled() {
        // The guard stops a second end report when the UI was already hidden.
        if (!inBackground) {
            AppLog.logDebug("AppCtrl", "app killed");
            AppLog.logDebug("AppCtrl", "session  end= " + sessionId);
            //结束记录会话
            AnalysisLogger.reportPage(context, sessionId);
            inBackground = true;
        }
    }


    /**
     * 开始会话.
     *
     */
    public void onAppStarted() {
        // Starts a new session whatever the flag says.
        inBackground = false;
        sessionId = UUID.randomUUID().toString();
        AppLog.logDebug("AppCtrl", "app Start");
        AppLog.logDebug("AppCtrl", "session  Start= " + sessionId);
        //开始记录会话
        AnalysisLogger.reportAction(context, sessionId);
    }

}
