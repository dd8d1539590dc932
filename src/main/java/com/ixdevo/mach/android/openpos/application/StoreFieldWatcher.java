/*
 * On the store-info screen, shows the game-account field's clear button and clear icon while the
 * trimmed account text is non-empty, and hides both when it is empty or only spaces. The field is
 * read through the activity in onTextChanged, and no formatting is applied.
 */
package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class StoreFieldWatcher implements TextWatcher {

    final InputFangTeGameStoreInfoActivity activity;

    StoreFieldWatcher(InputFangTeGameStoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String gameAccount = activity.gameAccountEdit.getText().toString().trim();
        if (gameAccount.length() <= 0) {
            activity.clearGameAccountButton.setVisibility(View.GONE);
            activity.clearGameAccountIcon.setVisibility(View.GONE);
        } else {
            activity.clearGameAccountButton.setVisibility(View.VISIBLE);
            activity.clearGameAccountIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
