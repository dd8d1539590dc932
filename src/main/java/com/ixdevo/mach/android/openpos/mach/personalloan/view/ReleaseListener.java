/*
 * Declares one no-argument callback, onRelease, for implementers to fill in.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.view;

public interface ReleaseListener {
    void onRelease();
}
