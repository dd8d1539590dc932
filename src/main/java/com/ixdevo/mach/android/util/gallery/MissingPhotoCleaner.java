/*
 * Background task that checks each selected id against the media store and drops those whose data
 * path comes back empty, also evicting them from the path cache. After pruning, it posts a
 * notification to the UI thread so the selection listener receives the updated list.
 */
package com.ixdevo.mach.android.util.gallery;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class MissingPhotoCleaner implements Runnable {
    final ImageCursorAdapter adapter;

    MissingPhotoCleaner(ImageCursorAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void run() {
        if(!(PosCommonUtils.isListEmpty(adapter.selectedIds))) {
            // Missing ids are collected and removed after the loop, because removing while
            // iterating would throw ConcurrentModificationException.
            List removedIds = new ArrayList();
            Iterator iterator = adapter.selectedIds.iterator();

            while(iterator.hasNext()) {
                Long id = (Long) iterator.next();
                String path = GalleryPathCache.getInstance(adapter.context).queryDataPath(adapter.context,
                        Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id + ""));
                AppLog.logInfo(adapter.logTag, "path=" + path);
                if(TextUtils.isEmpty(path)) {
                    removedIds.add(id);
                    GalleryPathCache.getInstance(adapter.context).removePath(id.longValue());
                }
            }

            adapter.selectedIds.removeAll(removedIds);
            // A notification can only be posted from an Activity context; with any other context
            // the pruning happens silently.
            if(adapter.context instanceof Activity) {
                ((Activity)adapter.context).runOnUiThread(new NotifyAdapterRunnable(this));
            }
        }
    }
}
