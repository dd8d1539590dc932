/*
 * Watches the game-account field and shows the clear button and its image together while the
 * trimmed text is non-empty, hiding both otherwise.
 */
package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the game-account clear controls only while the trimmed account text is non-empty.
 */
class GameAccountWatcher implements TextWatcher {
    final InputQBStoreInfoActivity activity;

    GameAccountWatcher(InputQBStoreInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * The work is done in onTextChanged, so visibility follows each edit at once; the other two
     * callbacks are empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s and trims it, so text of spaces alone counts as
        // empty: "  " trims to length 0 and hides both controls.
        if (activity.gameAccountEdit.getText().toString().trim().length() <= 0) {
            activity.clearGameAccountButton.setVisibility(View.GONE);
            activity.clearGameAccountImage.setVisibility(View.GONE);
        } else {
            activity.clearGameAccountButton.setVisibility(View.VISIBLE);
            activity.clearGameAccountImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
