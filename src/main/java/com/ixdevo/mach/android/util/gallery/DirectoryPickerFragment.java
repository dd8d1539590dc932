/*
 * Lists the device's image folders. On the first view creation it wires up the list, the action
 * bar and the row click listener, then starts a media-store cursor loader with id 2. When the
 * cursor arrives, its rows are grouped by bucket into PhotoDirectory entries and handed to the
 * adapter, which sorts them. A background task then prunes selected ids whose images no longer
 * resolve. The root view and the initialized flag survive view recreation, so listeners and the
 * loader are set up once, and the loader is destroyed with the fragment.
 */
package com.ixdevo.mach.android.util.gallery;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.widget.CommonActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DirectoryPickerFragment extends Fragment implements LoaderManager.LoaderCallbacks {
    View rootView;
    ListView listView;
    PhotoDirectoryAdapter adapter;
    /**
     * Guards setupViews so that a reused root view is not rewired and the loader is not started a
     * second time.
     */
    boolean initialized = false;
    String logTag = DirectoryPickerFragment.class.getSimpleName();
    ImagePickerActivity activity;
    /**
     * Rebuilt by each successful buildDirectories call; the same list object is passed to the
     * adapter, which sorts it in place.
     */
    private List<PhotoDirectory> directories;
    CommonActionBar actionBar;

    CommonActionBar.ActionBarClickAdapter backListener = new ActionBarBackListener(this);

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw LoaderCallbacks interface delivers Object; the cursor loader created for id 2
        // produces a Cursor.
        handleLoadResult(loader, (Cursor)data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if any other activity hosts this fragment, so the fragment can only live
        // inside ImagePickerActivity.
        this.activity = (ImagePickerActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The root view is inflated once and kept. When the fragment returns from the back stack,
        // the old view may still be attached, so it is detached first because a view can have only
        // one parent.
        if (null == rootView)
        {
            rootView = inflater.inflate(R.layout.fragment_directory_picker, container, false);
        }
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if (null != parent)
        {
            parent.removeView(rootView);
        }
        setupViews(rootView);
        return rootView;
    }

    private void setupViews(View inflatedView)
    {
        if(!initialized) {
            listView = (ListView) inflatedView.findViewById(R.id.lv_Directory);
            adapter = new PhotoDirectoryAdapter(activity);
            actionBar = (CommonActionBar) inflatedView.findViewById(R.id.actionbar);
            actionBar.setOnActionBarClickListener(backListener);
            listView.setAdapter(adapter);
            DirectoryClickListener pictureLoader = new DirectoryClickListener(this);
            listView.setOnItemClickListener(pictureLoader);
            // Id 2 is the only id that onCreateLoader and handleLoadResult act on, and the same id
            // is destroyed in onDestroy.
            getActivity().getLoaderManager().initLoader(2, getArguments(), this);
            initialized = true;
        }
    }

    @Override
    public Loader onCreateLoader(int loaderId, Bundle bundle)
    {
        AppLog.logInfo(logTag, "load start ");
        Loader loader = null;
        switch (loaderId) {
            case 2: {
                // A null projection and selection request every column of every external image,
                // ordered by bucket display name.
                loader = new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                        null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                break;
            }
        }
        return loader;
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Called from onLoadFinished; results for any loader id other than 2 are ignored.
     */
    public void handleLoadResult(Loader emptyLoader, Cursor cursor)
    {
        AppLog.logInfo(logTag, "load finished load_id=" + emptyLoader.getId());
        switch(emptyLoader.getId())
        {
            case 2:
            {
                List<PhotoDirectory> directorys = buildDirectories(cursor);
                // Starts the pruning off the UI thread and does not wait for it; the task touches
                // only the shared selection list, not the directory list built above.
                removeMissingPhotos();
                // The adapter is normally created in setupViews; this branch only covers a result
                // arriving before that has happened.
                if (null == adapter)
                {
                    adapter = new PhotoDirectoryAdapter(getActivity());
                    listView.setAdapter(adapter);
                }
                adapter.setDirectories(directorys);
                break;
            }

            default:
                break;
        }

    }

    // Groups the images by bucket; the first image of each bucket becomes its cover.
    private List<PhotoDirectory> buildDirectories(Cursor enrollCursor)
    {
        // With a null cursor the previous list is returned unchanged, which is null on a first
        // load; the adapter then shows zero rows.
        if (enrollCursor != null) {

            HashMap<Long, PhotoDirectory> tmpDirectories = new HashMap<Long, PhotoDirectory>();
            directories = new ArrayList<PhotoDirectory>();
            // The cursor's position is saved before the scan and restored afterwards, so the
            // loader's cursor is left where it was.
            int pos = enrollCursor.getPosition();
            // Example: for rows in buckets A, A, B, the result is A with count 2, whose cover is
            // the first A row's _ID, followed by B with count 1. The map serves only lookups and
            // is cleared after the scan, while the list keeps first-seen order.
            if(enrollCursor.moveToFirst()) {
                do {
                    long directoryId = enrollCursor.getLong(enrollCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    PhotoDirectory photoDirectory = tmpDirectories.get(directoryId);
                    if (null == photoDirectory)
                    {
                        photoDirectory = new PhotoDirectory();
                        String directoryName = enrollCursor.getString(enrollCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        long coverId = enrollCursor.getLong(enrollCursor.getColumnIndex(MediaStore.Images.Media._ID));
                        photoDirectory.id = directoryId;
                        photoDirectory.name = directoryName;
                        photoDirectory.photoCount = 1;
                        photoDirectory.coverId = coverId;
                        tmpDirectories.put(directoryId, photoDirectory);
                        directories.add(photoDirectory);

                    }
                    else
                    {
                        photoDirectory.photoCount++;
                    }
                }while(enrollCursor.moveToNext());
                tmpDirectories.clear();
                enrollCursor.moveToPosition(pos);
            }
        }
        return directories;
    }

    private void removeMissingPhotos()
    {
        // The static list object itself is passed, so the background task reads the same list it
        // later removes ids from.
        List<Long> allSelectedIds = ImagePickerFragment.selectedIds;
        Runnable task = new RemoveMissingPhotosRunnable(this, allSelectedIds);
        AsyncTask.execute(task);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loader 2 is registered with the activity's loader manager, so it is destroyed explicitly
        // here to stop callbacks into this fragment.
        getActivity().getLoaderManager().destroyLoader(2);
    }
}
