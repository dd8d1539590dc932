/*
 * Returns the name of the tapped game to the caller under name with RESULT_OK, then finishes the
 * activity.
 */
package com.ixdevo.mach.android.openpos.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SelectGameItemClickListener implements AdapterView.OnItemClickListener {
    final SelectGameActivity activity;

    SelectGameItemClickListener(SelectGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes gamesList directly, so the list must match the rows shown; each entry
        // is a map whose name key supplies the value.
        String name = activity.gameData.gamesList.get(position).get("name");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.activity.finish();
    }
}
