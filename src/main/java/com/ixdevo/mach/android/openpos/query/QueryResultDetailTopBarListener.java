/*
 * Top bar listener for the detail screen: a left tap calls finish() through activity._this, and a
 * right tap does nothing.
 */
package com.ixdevo.mach.android.openpos.query;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class QueryResultDetailTopBarListener implements TopBarListener {
    final QueryResultDetailActivity activity;
 
    QueryResultDetailTopBarListener(QueryResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
    	activity._this.finish();
    }  

    @Override
    public void onRightClick() {  
    }
}
