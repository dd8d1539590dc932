/*
 * Probes a camera by opening it by id, writing its own parameters back to it and releasing it,
 * returning true only when all of that succeeds. Any Exception yields false after releasing
 * whatever was opened; any other Throwable releases the camera and propagates. Because the method
 * is static synchronized, probes run one at a time.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.view;

import android.hardware.Camera;

public class CameraAvailability {
    public static synchronized boolean isCameraAvailable(int cameraId) {
        boolean available = true;
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            camera.setParameters(camera.getParameters());
            if (camera == null) {
                available = false;
            }
            if (camera != null) {
                camera.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (camera != null) {
                camera.release();
                available = false;
            } else {
                available = false;
            }
        } catch (Throwable th) {
            if (camera != null) {
                camera.release();
            }
            throw th;
        }
        return available;
    }
}
