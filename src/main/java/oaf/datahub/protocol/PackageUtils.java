package oaf.datahub.protocol;

import java.io.ByteArrayOutputStream;

/**
 * Frames of the reader protocol: STX (0x02), length of the rest up to ETX (2 bytes, high first),
 * protocol version, 4 reserved bytes, frame type (0 data, 1 ACK), pid, the 2-byte command (ACK:
 * the 2-character status), the body, ETX (0x03) and the XOR of everything between STX and ETX.
 */
public class PackageUtils {
    public enum ProtocolVersion {
        K100, K200
    }

    public static final byte[] CMD_AUTH = {0x1A, 0x01};
    public static final byte[] CMD_SHOW_MULTI_LINE = {0x1C, 0x04};
    public static final byte[] CMD_DEVICE_RESET_MPOS = {0x1D, 0x08};
    public static final byte[] ERROR_SUCCESS = {'0', '0'};
    private static final byte[] ERROR_FRAME = {'E', '1'};

    private static final int HEADER = 8;
    private ProtocolVersion protocolVersion = ProtocolVersion.K200;

    public void setProtocolVersion(ProtocolVersion version) {
        this.protocolVersion = version;
    }

    private byte[] frame(int type, byte pid, byte[] code, byte[] body) {
        ByteArrayOutputStream inner = new ByteArrayOutputStream();
        inner.write(protocolVersion.ordinal() + 1);
        inner.write(0);
        inner.write(0);
        inner.write(0);
        inner.write(0);
        inner.write(type);
        inner.write(pid);
        inner.write(code, 0, 2);
        inner.write(body, 0, body.length);
        byte[] in = inner.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x02);
        out.write((in.length >> 8) & 0xFF);
        out.write(in.length & 0xFF);
        out.write(in, 0, in.length);
        out.write(0x03);
        int lrc = (in.length >> 8) ^ in.length;
        for (byte b : in)
            lrc ^= b;
        out.write(lrc & 0xFF);
        return out.toByteArray();
    }

    public byte[] genRequestData(byte pid, byte[] instruction, byte[] params) {
        return frame(0, pid, instruction, params == null ? new byte[0] : params);
    }

    /**
     * ACK of a received data frame: status "00", or an error status; one reserved byte keeps the
     * frame at the minimum length.
     */
    public byte[] newRespondFrameACK(byte pid, boolean error) {
        return frame(1, pid, error ? ERROR_FRAME : ERROR_SUCCESS, new byte[1]);
    }

    /**
     * Length, ETX and check byte agree.
     */
    public boolean verifyFrame(byte[] frame) {
        if (frame == null || frame.length < HEADER + 7 || frame[0] != 0x02)
            return false;
        int len = ((frame[1] & 0xFF) << 8) | (frame[2] & 0xFF);
        if (frame.length != len + 5 || frame[3 + len] != 0x03)
            return false;
        int lrc = (len >> 8) ^ len;
        for (int i = 3; i < 3 + len; i++)
            lrc ^= frame[i];
        return (lrc & 0xFF) == (frame[4 + len] & 0xFF);
    }

    /**
     * The body of a data frame: what follows the command, up to ETX.
     */
    public byte[] extractRespondData(byte[] frame) {
        int len = ((frame[1] & 0xFF) << 8) | (frame[2] & 0xFF);
        int bodyLen = Math.max(0, len - (HEADER + 4 - 3));
        byte[] body = new byte[bodyLen];
        System.arraycopy(frame, HEADER + 4, body, 0, bodyLen);
        return body;
    }

    /**
     * Length of the whole frame that starts at frame[0], or -1 while its header is incomplete.
     */
    public static int frameLength(byte[] frame) {
        if (frame == null || frame.length < 3)
            return -1;
        return (((frame[1] & 0xFF) << 8) | (frame[2] & 0xFF)) + 5;
    }
}
