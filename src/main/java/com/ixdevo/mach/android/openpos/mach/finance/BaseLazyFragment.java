/*
 * Turns the fragment lifecycle and the user-visible hint into paired onLazyLoad and onLazyUnload
 * calls for subclasses. Every lifecycle hook goes through lazyLoad, which acts only once the view
 * exists, and the loaded flag keeps the two callbacks strictly alternating.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixdevo.mach.android.openpos.MyActivity;

abstract public class BaseLazyFragment extends Fragment {
    protected MyActivity activity;

    protected boolean viewCreated = false;
    protected boolean loaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must be a MyActivity, or this cast throws ClassCastException.
        activity = (MyActivity)getActivity();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad(false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        lazyLoad(false);
    }

    public void onStart() {
        super.onStart();
        lazyLoad(false);
    }

    public void onStop() {
        super.onStop();
        lazyLoad(true);
    }

    /**
     * bStop is true only from onStop and forces an unload even while visible. Example: visible
     * with view created loads once, a later onStart does nothing since loaded is set, onStop
     * unloads, and the next onStart loads again.
     */
    private void lazyLoad(boolean bStop) {

        if (!viewCreated) {
            return;
        }
        if (getUserVisibleHint()) {
            if (bStop) {
                if (loaded == true) {
                    loaded = false;
                    onLazyUnload();
                }
            } else {
                if (loaded == false) {
                    loaded = true;
                    onLazyLoad();
                }
            }
        } else {
            if (loaded == true) {
                loaded = false;
                onLazyUnload();
            }
        }
    }

    public void onDestroyView() {
        // With viewCreated false, lazyLoad ignores hint changes until onViewCreated runs again.
        viewCreated = false;
        super.onDestroyView();
    }

    abstract protected void onLazyLoad();
    abstract protected void onLazyUnload();
}
