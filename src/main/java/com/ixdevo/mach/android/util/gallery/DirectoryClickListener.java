/*
 * Turns a tap on a directory row into navigation. It reads the bucket id and name from the row's
 * view holder, passes them as arguments to a new image grid fragment, and swaps that fragment into
 * the main container on the back stack.
 */
package com.ixdevo.mach.android.util.gallery;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;

class DirectoryClickListener implements AdapterView.OnItemClickListener {
    final DirectoryPickerFragment fragment;

    DirectoryClickListener(final DirectoryPickerFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view,
                            int position, long itemId) {
        Bundle bundle = new Bundle();
        // The defaults of -1 and an empty name are sent when the tapped row carries no holder or
        // no bound directory.
        long directoryId = -1;
        String directoryName = "";
        ImagePickerFragment nextFragment = new ImagePickerFragment();
        if(null != view.getTag() &&
                (view.getTag() instanceof PhotoDirectoryAdapter.DirectoryViewHolder))
        {
            PhotoDirectoryAdapter.DirectoryViewHolder holder = (PhotoDirectoryAdapter.DirectoryViewHolder)view.getTag();
            if(null != holder && null != holder.directory)
            {
                directoryId = holder.directory.id;
                directoryName = holder.directory.name;
            }
        }
        AppLog.logInfo(fragment.logTag, "directory_id=" + directoryId + "directory_name" + directoryName);
        bundle.putLong("directory_id", directoryId);
        bundle.putString("directory_name", directoryName);
        nextFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.mainFragment, nextFragment);
        // Putting this on the back stack lets the activity's back handling pop back to the
        // directory list, because the activity finishes only when a single entry remains.
        fragmentTransaction.addToBackStack((String) null);
        fragmentTransaction.commit();
    }
}
