package oaf.datahub.transport;

import com.dorvovan.oaf.device.AuthInfo;
import com.dorvovan.oaf.device.Status;

import de.greenrobot.event.EventBus;

import oaf.datahub.protocol.CommandResult;
import oaf.datahub.protocol.PackageUtils;

/**
 * Turns the answers of link-level commands into their events: the authentication answer becomes
 * AuthInfo, OK when the reader answered anything.
 */
public class CommandRelay {
    public void onEventBackgroundThread(CommandResult result) {
        if (result.isFor(PackageUtils.CMD_AUTH)) {
            boolean ok = result.getRespond() != null && result.getRespond().length > 0;
            EventBus.getDefault().post(new AuthInfo(ok ? Status.OK : Status.FAIL));
        }
    }
}
