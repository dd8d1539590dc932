package oaf.datahub.protocol;

import java.nio.charset.Charset;

import de.greenrobot.event.EventBus;

/**
 * Queues reader commands for the protocol session.
 */
public class CmdMgr {
    private static final CmdMgr instance = new CmdMgr();

    public static CmdMgr getInstance() {
        return instance;
    }

    public void send(byte[] instruction, byte[] params) {
        EventBus.getDefault().post(new RequestData(instruction, params));
    }

    /**
     * Authenticates the link; the reader answers with the address it was given.
     */
    public void auth(String address) {
        send(PackageUtils.CMD_AUTH, address == null ? new byte[0] : address.getBytes(Charset.forName("US-ASCII")));
    }
}
