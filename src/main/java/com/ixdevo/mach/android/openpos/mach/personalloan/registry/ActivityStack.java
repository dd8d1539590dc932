/*
 * Process-wide registry of open activities. Screens add and remove themselves, and finishAll
 * finishes every activity still listed, newest first, then empties the list.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.registry;

import android.app.Activity;

import java.util.LinkedList;

public class ActivityStack {

    private static ActivityStack INSTANCE = new ActivityStack();

    private ActivityStack(){

    }

    /**
     * Static and created lazily on the first add, so remove and finishAll return early while it is
     * still null.
     */
    private static LinkedList<Activity> activities;

    public static ActivityStack getInstance(){
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new LinkedList<Activity>();
        }
        activities.add(activity);
    }

    /**
     * Removes only the first matching entry, so an activity added twice stays listed once.
     */
    public void removeActivity(Activity activity) {
        if (activity == null || activities == null) {
            return;
        }
        activities.remove(activity);

    }

    public void finishAll(){
        if (activities == null) {
            return;
        }
        // Walks from the end so the most recently added activity is finished first.
        for (int i = activities.size() -1; i >=0; i--) {
            if (activities.get(i) != null) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

}
