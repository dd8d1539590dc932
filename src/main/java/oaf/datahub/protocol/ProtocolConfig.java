package oaf.datahub.protocol;

import com.dorvovan.common.LogUtils;

import org.scf4a.Event;

/**
 * Settings of the protocol layer. apiLibrary is set when the SDK runs under its API library
 * rather than its own screens.
 */
public class ProtocolConfig {
    private static boolean apiLibrary = false;

    public static void setApiLibrary(boolean value) {
        apiLibrary = value;
    }

    public static boolean isApiLibrary() {
        return apiLibrary;
    }

    public void onEventBackgroundThread(Event.BTConnected event) {
        LogUtils.debug("protocol ready for {} (api library: {})", event.getAddress(), apiLibrary);
    }
}
