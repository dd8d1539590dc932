/*
 * UI-thread step after missing-photo cleanup: it hands the pruned selection to the adapter's
 * listener with a null view, since no cell was tapped.
 */
package com.ixdevo.mach.android.util.gallery;

import android.view.View;

class NotifyAdapterRunnable implements Runnable {
    final MissingPhotoCleaner cleanupTask;

    @Override
    public void run() {
        if(null != cleanupTask.adapter.selectionListener) {
            cleanupTask.adapter.selectionListener.onSelectionChanged(cleanupTask.adapter.selectedIds, (View)null);
        }
    }

    NotifyAdapterRunnable(final MissingPhotoCleaner owner)
    {
        this.cleanupTask = owner;
    }
}
