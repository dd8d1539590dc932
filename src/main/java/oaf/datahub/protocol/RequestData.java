package oaf.datahub.protocol;

/**
 * One command for the reader, posted on the EventBus for ProtocolSession to send.
 */
public class RequestData {
    private final byte[] instruction;
    private final byte[] params;

    public RequestData(byte[] instruction, byte[] params) {
        this.instruction = instruction;
        this.params = params == null ? new byte[0] : params;
    }

    public byte[] getInstruction() {
        return instruction;
    }

    public byte[] getParams() {
        return params;
    }
}
