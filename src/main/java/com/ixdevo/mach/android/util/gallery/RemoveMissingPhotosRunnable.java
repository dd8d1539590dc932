/*
 * Background check of a list of photo ids against the media store. Any id whose data path resolves
 * empty is evicted from the path cache and removed from the static selection list in
 * ImagePickerFragment. It iterates the list it was given but removes from that static list; the
 * directory fragment passes that same list.
 */
package com.ixdevo.mach.android.util.gallery;

import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class RemoveMissingPhotosRunnable implements Runnable {
    final DirectoryPickerFragment fragment;
    final List photoIds;

    @Override
    public void run() {
        if(!(PosCommonUtils.isListEmpty(this.photoIds))) {
            // Missing ids are gathered first and removed after the loop, not during iteration.
            List missingIds = new ArrayList<Long>();
            Iterator iterator = this.photoIds.iterator();

            while(iterator.hasNext()) {
                Long id = (Long) iterator.next();
                String path = GalleryPathCache.getInstance(fragment.getActivity()).queryDataPath(fragment.getActivity(),
                        Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id + ""));
                AppLog.logInfo(fragment.logTag, "path=" + path);
                if(TextUtils.isEmpty(path)) {
                    missingIds.add(id);
                    GalleryPathCache.getInstance(fragment.getActivity()).removePath(id.longValue());
                }
            }

            ImagePickerFragment.selectedIds.removeAll(missingIds);
        }
    }

    RemoveMissingPhotosRunnable(final DirectoryPickerFragment owner, List photoIds) {
        this.fragment = owner;
        this.photoIds = photoIds;
    }
}
