/*
 * Keeps one shared, synchronized window of the 50 newest frames; adding the 51st drops the oldest.
 */
package oaf.datahub.session;

import java.util.LinkedList;

/**
 * Keeps the last frames sent and received, for diagnosis.
 */
public class TraceRecorder {
    private static final TraceRecorder instance = new TraceRecorder();
    private static final int MAX = 50;
    private final LinkedList<byte[]> records = new LinkedList<>();

    public static TraceRecorder getInstance() {
        return instance;
    }

    public synchronized void record(byte[] data) {
        records.add(data);
        if (records.size() > MAX)
            records.removeFirst();
    }

    public synchronized byte[][] getRecords() {
        // Returns an oldest-first snapshot array holding the recorded arrays themselves, not
        // copies.
        return records.toArray(new byte[0][]);
    }
}
