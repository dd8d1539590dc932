/*
 * Resolves media-store image ids to file paths and memoizes them in a single shared instance bound
 * to the application context. Display code calls getThumbnailPath, which checks its own map, then
 * the thumbnails table, and finally falls back to getMediaPath, which consults a second map before
 * querying the image's own data path. The cleanup tasks call queryDataPath directly to test
 * whether an image still exists, and call removePath to evict ids they find missing.
 */
package com.ixdevo.mach.android.util.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ixdevo.mach.android.util.AppLog;

import java.util.HashMap;

public class GalleryPathCache {
    /**
     * Created on the first getInstance call; later calls ignore their context argument.
     */
    private static GalleryPathCache instance;
    private Context appContext;
    private HashMap<Long, String> pathById = new HashMap<Long, String>();
    private HashMap<Long, String> providerPaths = new HashMap<Long, String>();
    private String logTag = "GalleryCache";

    private GalleryPathCache(Context host)
    {
        // Holding the application context rather than the caller's context keeps a singleton from
        // retaining an activity.
        appContext = host.getApplicationContext();
    }

    public static GalleryPathCache getInstance(Context host)
    {
        if (null == instance)
        {
            instance = new GalleryPathCache(host);
        }
        return instance;
    }

    public void removePath(long id)
    {
        // Evicts only the thumbnail-path map; an entry in providerPaths stays.
        pathById.remove(id);
    }

    public String getThumbnailPath(final long photoId)
    {
        String queryPath = pathById.get(photoId);
        if (TextUtils.isEmpty(queryPath)) {
            queryPath = queryThumbnailPath(photoId);
            if (TextUtils.isEmpty(queryPath)) {
                queryPath = getMediaPath(photoId);
                AppLog.logInfo(logTag, "url is empty new url=" + queryPath);
            }
            // An empty result is stored too, but it counts as a miss on the next lookup, so that
            // id is queried again on every call.
            pathById.put(photoId, queryPath);
        }
        return queryPath;
    }


    private String queryThumbnailPath(final long photoId)
    {
        String photoPath = null;
        ContentResolver cr = appContext.getContentResolver();
        // Looks up the thumbnail row whose IMAGE_ID matches the photo id. Only the DATA column of
        // the first match is used, and any exception yields null.
        Cursor cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Thumbnails.DATA }, MediaStore.Images.Thumbnails.IMAGE_ID + " = ? ",
                new String[] { photoId + "" }, null);
        try{
            if(cursor.moveToFirst())
            {
                photoPath = cursor.getString(0);
                cursor.close();
                AppLog.logInfo(logTag,"thumbls path is " + photoPath);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            photoPath = null;
        }finally {
            cursor.close();
        }
        return photoPath;
    }

    public String getMediaPath(final long imageId)
    {
        String imagePath = providerPaths.get(imageId);
        if (TextUtils.isEmpty(imagePath)) {
            // Example: id 42 produces the external images content URI with "/42" appended.
            Uri cursorUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId + "");
            try {
                imagePath = queryDataPath(appContext, cursorUri);
                // Only non-empty paths are cached, so an image that cannot be resolved is queried
                // again on each call.
                if(!TextUtils.isEmpty(imagePath))
                {
                    providerPaths.put(imageId, imagePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
                imagePath = "";
            }
        }
        else
        {
            AppLog.logInfo(logTag, "real path=" + imagePath);
        }
        return imagePath;
    }

    /**
     * Returns the DATA column of the first row for the URI. It returns an empty string when the
     * query, the column lookup or the read throws, including when no row matches and the read
     * happens at position -1. Callers treat an empty or null result as a missing image.
     */
    public String queryDataPath(Context context, Uri imageContentUri) {
        Cursor cursor = null;
        String imagePath = "";
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(imageContentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            AppLog.logInfo(logTag, "cursor count=" + cursor.getCount());
            cursor.moveToFirst();
            imagePath = cursor.getString(column_index);
            AppLog.logInfo(logTag, "cursor path=" + imagePath);
        } catch (Exception e) {
            e.printStackTrace();
            imagePath = "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return imagePath;
    }
}
