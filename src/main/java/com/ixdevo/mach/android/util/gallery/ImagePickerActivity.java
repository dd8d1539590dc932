/*
 * Hosts the picker's fragments in one container, starting with the directory list placed on the
 * back stack. A back press pops a fragment while more than one back-stack entry exists; otherwise
 * the activity finishes with RESULT_CANCELED. Destroying the activity clears the static selection
 * list shared with the image grid.
 */
package com.ixdevo.mach.android.util.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.ApiResult;

public class ImagePickerActivity extends MyActivity {

    public static String SELECTED_PHOTO_KEY = "SELECTEDPHOTO";
    DirectoryPickerFragment directoryFragment;
    private String logTag = ImagePickerActivity.class.getSimpleName();
    /**
     * Stays -1 when the intent carries no directory_id extra.
     */
    private long directoryId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        directoryId = getIntent().getLongExtra("directory_id", -1);
        directoryFragment = new DirectoryPickerFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.mainFragment, directoryFragment);
        // The directory list itself is on the back stack, so a count of one means the list is
        // showing, and onBackPressed relies on that count.
        fragmentTransaction.addToBackStack((String)null);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void handleCommand(ApiResult apiResult) {

    }

    @Override
    public void onBackPressed() {
        AppLog.logInfo(logTag, "fragment count= " + getSupportFragmentManager().getBackStackEntryCount());
        // Example: with the list and a grid open there are 2 entries, so back pops to the list; at
        // 1 entry the activity finishes instead of popping to an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1)
        {
            getSupportFragmentManager().popBackStack();
            AppLog.logInfo(logTag, "popping ");
        }
        else
        {
            setResult(Activity.RESULT_CANCELED);
            finish();
            AppLog.logInfo(logTag, "finishing ");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImagePickerFragment.selectedIds.clear();
    }
}
