package oaf.datahub.transport;

/**
 * Told when the session starts waiting for the reader's data frame.
 */
public interface WaitListener {
    void onWait();
}
