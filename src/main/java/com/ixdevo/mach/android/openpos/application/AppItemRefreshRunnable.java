/*
 * Delayed task posted by AppItemClickHandler that redraws the app-center grid by notifying the
 * activity's adapter, reached through the handler's activity field.
 */
package com.ixdevo.mach.android.openpos.application;

class AppItemRefreshRunnable implements Runnable{
    final AppItemClickHandler clickHandler;

    AppItemRefreshRunnable(AppItemClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public void run() {
        clickHandler.activity.appAdapter.notifyDataSetChanged();
    }
}
