package oaf.datahub.transport;

/**
 * One link's writer: data is staged, then send starts the write and reports L0WriteDone or
 * L0WriteFail on the EventBus.
 */
public interface DataWriter {
    void setData(byte[] bytes);

    boolean send();
}
