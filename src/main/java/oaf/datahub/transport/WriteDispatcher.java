/*
 * Sends one chunk through the current DataWriter with at most three attempts and turns low-level
 * write events into L1 results. write resets the counters, loads the data into the writer and
 * calls scheduleRetry. That builds a new BehaviorSubject seeded with START and subscribes to it
 * with a 2-second timeout, so the first send happens inside write. L0WriteFail pushes NEXT to
 * resend until the third failure, which ends in L1WriteFail. L0WriteDone completes the subject and
 * posts L1WriteDone.
 */
package oaf.datahub.transport;

import com.dorvovan.common.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import org.scf4a.EventWrite;

import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * WriteDispatcher will try to send once; if the write operation fails to be initiated, it tries again
 * until it sends successfully or the failure counter reaches the configured maximum(3).
 */
public class WriteDispatcher
{
    enum WriteState
    {
        START,
        NEXT
    }

    DataWriter writer;
    private int retryCount;

    /**
     * A BehaviorSubject replays its latest value to a new subscriber, so subscribing to a fresh
     * one seeded with START triggers a send at once.
     */
    private BehaviorSubject<WriteState> stateSubject = BehaviorSubject.create(WriteState.START);
    int sequence;

    public void setWriter(DataWriter writer)
    {
        this.writer = writer;
    }

    public void write(byte[] data)
    {
        resetCounters();
        this.writer.setData(data);
        scheduleRetry();
    }

    /**
     * Public and static, and only read here; it prefixes every log line with the same id.
     */
    public static int logId = 1;

    public void onEventBackgroundThread(EventWrite.L0WriteDone event)
    {
        stateSubject.onCompleted();

        LogUtils.trace("[{}-{}]. send Event: L1WriteDone", logId, sequence++);
        EventBus.getDefault().post(new EventWrite.L1WriteDone());
    }

    public void onEventBackgroundThread(EventWrite.L0WriteFail event)
    {
        LogUtils.warn("[{}-{}]. write operation was initiated fail, retry {}th time(s)", logId, sequence++, retryCount);
        // Trace: first failure sets 1 and pushes NEXT, second sets 2 and pushes NEXT, third sets 3
        // and errors, so a chunk is sent at most three times.
        retryCount++;
        if (retryCount >= 3)
        {
            stateSubject.onError(new RuntimeException("had tried 3 times"));
        }
        else
        {
            stateSubject.onNext(WriteState.NEXT);
        }
    }

    private void resetCounters()
    {
        sequence = 0;
        retryCount = 0;
    }

    private void scheduleRetry()
    {
        // A chunk still pending is ended, so its timeout cannot fail the new write
        stateSubject.onCompleted();
        stateSubject = BehaviorSubject.create(WriteState.START);
        // The timeout fails the chunk if no further value or completion follows the subscription
        // or the last attempt within 2000 ms. A timeout and the third failure both reach the error
        // handler and post L1WriteFail.
        stateSubject.asObservable().timeout(2000L, TimeUnit.MILLISECONDS).subscribe(new Action1<WriteState>() {

            @Override
            public void call(WriteState state) {
                if (writer.send())
                {
                    LogUtils.trace("[{}-{}]. write operation was initiated successfully", logId, sequence++);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.error("WriteL1 onError", throwable);
                LogUtils.trace("[{}-{}]. send Event: L1WriteFail", logId, sequence++);
                EventBus.getDefault().post(new EventWrite.L1WriteFail());
            }
        });
    }
}
