/*
 * Top bar listener for the transaction list: a left tap calls finish() through activity._this, and
 * a right tap does nothing.
 */
package com.ixdevo.mach.android.openpos.query;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class QueryResultListTopBarListener implements TopBarListener {
    final QueryResultListActivity activity;
 
    QueryResultListTopBarListener(QueryResultListActivity activity) {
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
