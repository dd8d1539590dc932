package oaf.datahub.protocol;

/**
 * The reader's answer to one command; an empty respond means the command got no answer.
 */
public class CommandResult {
    private final byte[] instruction;
    private final byte[] respond;

    public CommandResult(byte[] instruction, byte[] respond) {
        this.instruction = instruction;
        this.respond = respond;
    }

    public byte[] getInstruction() {
        return instruction;
    }

    public byte[] getRespond() {
        return respond;
    }

    public boolean isFor(byte[] cmd) {
        return instruction != null && instruction.length >= 2 && instruction[0] == cmd[0] && instruction[1] == cmd[1];
    }
}
