/*
 * Maps a tapped search result back to its position in the activity's full dataArray and returns
 * both. The adapter item is looked up by its text through indexOf. A match returns INDEX and
 * dataArray in a Bundle with RESULT_OK and finishes, while -1 does nothing.
 */
package com.ixdevo.mach.android.openpos.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SelectAndSearchChooseItemActivity activity;

    SearchResultItemClickListener(SelectAndSearchChooseItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 && position >= activity.adapter.getCount()) {
            return;
        }

        String s = (String) activity.adapter.getItem(position);

        // After filtering, adapter positions differ from dataArray positions, so the lookup is by
        // value. For example, if the filter leaves only dataArray[4], position 0 yields INDEX 4.
        int index = activity.indexOf(s);
        if (index != -1) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("INDEX", index);
            bundle.putStringArray("dataArray", activity.dataArray);
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.activity.finish();
        }
    }
}
