/*
 * Two callbacks: video completion triggers onStart, and a prepared video triggers onStop.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.view;

public interface PlaybackListener {
    void onStart();

    void onStop();
}
