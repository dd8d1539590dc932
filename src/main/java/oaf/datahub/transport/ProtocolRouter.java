/*
 * Splits each frame from a Data2Write event into chunks of packetSize bytes and hands them one at
 * a time to the dispatcher. The next chunk goes only after L1WriteDone confirms the previous one.
 * When the last chunk is confirmed it posts L2WriteDone carrying the frame's type. A lower-level
 * failure, or a new write arriving before the old one finished, posts L2WriteFail, while
 * CancelWrite ends the write without a failure event. Progress is kept in fields shared by these
 * handlers, so one write runs at a time.
 */
package oaf.datahub.transport;

import android.accounts.OperationCanceledException;

import com.dorvovan.common.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

import org.scf4a.EventWrite;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class ProtocolRouter {
    int logIndex;
    public static int channel = 2;
    private WriteDispatcher dispatcher;

    private byte[] data;

    // Bytes per chunk: 20 for BLE, 280 otherwise
    public static int packetSize = 20;
    private int chunkIndex = 0;
    private int offset = 0;
    private BehaviorSubject<State> subject = BehaviorSubject.create(State.START);
    EventWrite.TYPE type;

    public void setDispatcher(WriteDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setConnectionType(boolean isBleConn) {
        LogUtils.debug("bluetooth connection type is ble type: {}", isBleConn);
        if (isBleConn) {
            packetSize = 20;
        } else {
            packetSize = 280;
        }
    }

    private void reset() {
        logIndex = 0;
        chunkIndex = 0;
        offset = 0;
    }

    final void sendChunk() {
        // The end is clamped to the frame; 45 bytes with size 20 give chunks 0-20, 20-40 and
        // 40-45.
        int end = offset + packetSize;
        if (end > data.length) {
            end = data.length;
        }
        LogUtils.trace("[{}-{}]. write pack:{}", channel, logIndex++, chunkIndex);
        dispatcher.write(Arrays.copyOfRange(data, offset, end));
    }

    private void write(byte[] data) {
        // A previous write still in progress fails with this error and so posts L2WriteFail; a
        // finished subject ignores it.
        subject.onError(new RuntimeException("WriteL2.write has been reentered!"));

        reset();
        this.data = data;

        // Subscribing delivers START at once, which sends the first chunk; each NEXT sends the
        // chunk at the new offset.
        subject = BehaviorSubject.create(State.START);
        subject.asObservable().subscribe(new Action1<State>() {
            @Override
            public void call(State state) {
                onState(state);
            }

            public void onState(State state) {
                sendChunk();
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onFailure(throwable);
            }

            public void onFailure(Throwable throwable) {
                LogUtils.error("Acme_L2Write", throwable.getMessage());
                // Cancellation is not reported as a failure.
                if (!(throwable instanceof OperationCanceledException)) {
                    LogUtils.error("[{}-{}]. send Event: L2WriteFail", channel, logIndex++);
                    EventBus.getDefault().post(new EventWrite.L2WriteFail());
                }
            }

        }, new Action0() {
            @Override
            public void call() {
                LogUtils.trace("[{}-{}]. send Event: L2WriteDone", channel, logIndex++);
                EventBus.getDefault().post(new EventWrite.L2WriteDone(type));
            }
        });
    }

    public void onEventBackgroundThread(EventWrite.Data2Write event) {
        type = event.type;
        write(event.data);
    }

    public void onEventBackgroundThread(EventWrite.CancelWrite event) {
        subject.onError(new OperationCanceledException("CancelWrite"));
    }

    public void onEventBackgroundThread(EventWrite.L1WriteDone l1WriteDoneEvent) {
        // Late L1WriteDone events after completion or cancellation are ignored.
        if (subject.hasCompleted() || subject.hasThrowable()) {
            return;
        }
        // Completes once the current chunk reaches the end; with 45 bytes, offset 40 plus 20 is at
        // least 45.
        if (offset + packetSize >= data.length) {
            subject.onCompleted();
        } else {
            ++chunkIndex;
            offset += packetSize;
            subject.onNext(State.NEXT);
        }
    }

    public void onEventBackgroundThread(EventWrite.L1WriteFail l1WriteFailEvent) {
        subject.onError(new RuntimeException("L1WriteFail"));
    }

    enum State {
        START, NEXT
    }
}
