package com.ixdevo.mach.android.openpos.application;

/**
 * Selection listener of the game list bound from the stored product list; a game change loads
 * that game's product XML the same way.
 */
class GameSpinnerFallbackListener extends GameSpinnerListener {

    GameSpinnerFallbackListener(InputFangTeGameStoreInfoActivity activity) {
        super(activity);
    }
}
