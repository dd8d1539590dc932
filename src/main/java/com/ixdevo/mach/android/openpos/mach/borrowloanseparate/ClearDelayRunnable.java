/*
 * Re-enables the signature submit button; submitSignature posts it 1300 ms after disabling that
 * button.
 */
package com.ixdevo.mach.android.openpos.mach.borrowloanseparate;

class ClearDelayRunnable implements Runnable {

    private final AutographActivity activity;

    ClearDelayRunnable(AutographActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.transformButton.setEnabled(true);
    }
}
