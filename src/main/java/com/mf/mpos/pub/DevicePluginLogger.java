/*
 * Default listener set in CommConfig.pluginListener; it only writes plug-in and plug-out events to
 * the log under CommConfig's tag.
 */
package com.mf.mpos.pub;

import android.util.Log;

final class DevicePluginLogger implements CommConfig.PluginListener {
    @Override
    public void onDevicePlugin(final String message) {
        Log.i(CommConfig.TAG, "listener device_Plugin " + message);
    }

    @Override
    public void onDevicePlugout(final String message) {
        Log.i(CommConfig.TAG, "listener device_Plugout " + message);
    }
}
