/*
 * Action-bar listener that finishes the FacesRecognitionActivity passed to its constructor when
 * the navigate button is tapped. All other callbacks are inherited from the adapter unchanged.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class FacesBackListener extends CommonActionBar.ActionBarClickAdapter {

    final FacesRecognitionActivity activity ;

    FacesBackListener( FacesRecognitionActivity activity ){
        this.activity = activity ;
    }

    @Override
    public void onNavigateClick( View view ) {
        activity.finish();
    }
}
