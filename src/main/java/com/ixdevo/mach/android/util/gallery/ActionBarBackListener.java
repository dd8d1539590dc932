/*
 * Lets the directory list's action-bar navigate control act like the back key, but only while the
 * fragment is hosted by the picker activity.
 */
package com.ixdevo.mach.android.util.gallery;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class ActionBarBackListener extends CommonActionBar.ActionBarClickAdapter {
    final DirectoryPickerFragment fragment;

    @Override
    public void onNavigateClick(View v)
    {
        // When the fragment is detached, getActivity() is null, so the instanceof test fails and
        // the tap is ignored.
        if (fragment.getActivity() instanceof ImagePickerActivity)
        {
            ((ImagePickerActivity)(fragment.getActivity())).onBackPressed();
        }
    }

    ActionBarBackListener(final DirectoryPickerFragment owner)
    {
        fragment = owner;
    }
}
