/*
 * Runs request and reply exchanges with a device one at a time over the event bus. Queued
 * RequestData items are taken in order. Each one is framed with the current packet id and posted
 * as a write. A per-attempt state subject then steps through waiting for the device's ACK frame,
 * waiting for its data frame and sending an ACK back. Incoming frames arrive through L1ReadDone
 * and write results through L2WriteDone and L2WriteFail. Timeouts and error statuses resend the
 * frame until three tries are used. Each request ends with a CommandResult posted on the bus
 * (except the multi-line display command), and then the next queued request starts.
 */
package oaf.datahub.session;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import oaf.datahub.protocol.CommandResult;
import oaf.datahub.protocol.PackageUtils;
import oaf.datahub.protocol.RequestData;
import oaf.datahub.transport.WaitListener;

import org.scf4a.EventRSSI;
import org.scf4a.EventRead;
import org.scf4a.EventWrite;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class ProtocolSession {
    public ProtocolSession() {
        requestQueue = new LinkedList<>();
    }

    /**
     * True while a request is in progress; cleared when nextRequest finds the queue empty, or by
     * reset.
     */
    private volatile boolean busy;
    private LinkedList<RequestData> requestQueue;
    /**
     * Seconds allowed before each state of one attempt arrives; when exceeded, the attempt is sent
     * again.
     */
    private final int sessionTimeout = 30;
    /**
     * How long to wait for the device's ACK frame after a data write completes; no such timer runs
     * on the last try.
     */
    private final int ackTimeoutMs = 2000; //millisecond
    /**
     * Sends allowed per request; once tryCount goes past this, the request is given up with an
     * empty respond.
     */
    private final int maxTries = 3;

    private int logIndex;
    private PackageUtils packageUtils;
    private WaitListener waitListener;

    byte[] instruction;
    private byte[] params;
    byte[] respond;

    int tryCount;
    /**
     * Completed Data writes minus ACK frames received; an error ACK resends only when no other
     * write is still waiting for its ACK.
     */
    private int pendingWrites;
    /**
     * State machine of the current attempt, replaced on each attempt, so events act on the newest
     * one.
     */
    BehaviorSubject<State> stateSubject;
    private PublishSubject<State> ackSubject = PublishSubject.create();

    enum State {
        START, WAIT_ACK, WAIT_DATA, WAIT_ACK_ERROR, SEND_ACK_ERROR, SEND_ACK
    }

    public void setPackageUtils(PackageUtils packageUtils) {
        this.packageUtils = packageUtils;
    }

    public void setWaitListener(WaitListener listener) {
        this.waitListener = listener;
    }

    /**
     * Starts processing at once only when nothing is running; otherwise the request waits until a
     * finished request calls nextRequest.
     */
    public synchronized void onEventBackgroundThread(RequestData requestData) {
        requestQueue.add(requestData);

        if (stateSubject == null || !busy) {
            nextRequest();
        }
    }

    /**
     * On an empty queue it only clears busy. Otherwise counters are reset before loading, so
     * tryCount starts at 0 and respond does not carry over from the previous request.
     */
    final synchronized void nextRequest() {
        RequestData requestData = requestQueue.poll();
        if (requestData == null) {
            busy = false;
        } else {
            busy = true;
            resetState();
            instruction = requestData.getInstruction();
            params = requestData.getParams();
            LogUtils.trace("[{}]. receive Event: RequestData:{}.", logIndex++, ByteUtils.byteArray2HexString(instruction));
            attempt();
        }
    }

    final void attempt() {
        // The first call gives tryCount 1; the fourth call exceeds maxTries of 3 and gives up.
        tryCount += 1;
        LogUtils.debug("doProcess pid {}, {}th times.", currentPid(), tryCount);

        if (tryCount > maxTries) {
            // Giving up still advances the packet id, so the next request does not reuse the
            // abandoned exchange's id.
            incrementPid();
            // An empty respond is what listeners receive for a failed request.
            EventBus.getDefault().post(new CommandResult(instruction, new byte[0]));
            nextRequest();
            return;
        }

        // The subject starts at START, whose handler sends the frame as soon as the subscription
        // below is made.
        stateSubject = BehaviorSubject.create(State.START);
        // The timeout restarts with each new state, so 30 s without a state gives a
        // TimeoutException and a resend. Other errors are raised by this class next to its own
        // attempt call, so here they are only logged.
        stateSubject.asObservable().timeout(sessionTimeout, TimeUnit.SECONDS)
                .subscribe(new Action1<State>() {
                    @Override
                    public void call(State state) {
                        handle(state);
                    }

                    public void handle(State state) {
                        LogUtils.trace("doNext:{}.", state);
                        handleState(state);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handle(throwable);
                    }

                    public void handle(Throwable throwable) {
                        LogUtils.error("onError {}.", throwable.toString());
                        if (throwable instanceof TimeoutException) {
                            attempt();
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        LogUtils.debug("onComplete.");
                        // The multi-line display command ends right after its ACK with no data, so
                        // no CommandResult is posted for it.
                        if (instruction[0] == PackageUtils.CMD_SHOW_MULTI_LINE[0] && instruction[1] == PackageUtils.CMD_SHOW_MULTI_LINE[1])
                        {
                            nextRequest();
                        } else {
                            LogUtils.debug("Session instruction={},", ByteUtils.byteArray2HexString(instruction));
                            LogUtils.debug("Session respond={},", ByteUtils.byteArray2HexString(respond));
                            TraceRecorder.getInstance().record(ByteUtils.combineBytes(instruction, respond));
                            EventBus.getDefault().post(new CommandResult(instruction, respond));
                            nextRequest();
                        }
                    }
                });
    }

    private void handleState(State state) {
        switch (state) {
            case WAIT_ACK:
                // WAIT_ACK stores a timestamp that WAIT_DATA turns into elapsed milliseconds; for
                // example, 1000 then 1350 gives 350. It is only logged.
                waitStart = System.currentTimeMillis();
                break;
            case WAIT_DATA:
                if (waitListener != null) {
                    waitStart = System.currentTimeMillis() - waitStart;
                    waitListener.onWait();
                }
                break;
            // SEND_ACK passes true and SEND_ACK_ERROR passes false to newRespondFrameACK.
            case SEND_ACK:
                sendAck(true);
                break;
            case SEND_ACK_ERROR:
                sendAck(false);
                break;
            // Builds the frame from the current pid, instruction and params and posts it as a Data
            // write; its L2WriteDone drives the next state.
            case START: {
                byte[] data = packageUtils.genRequestData(currentPid(), instruction, params);
                LogUtils.debug("[{}]. send data: \n{}", logIndex++, ByteUtils.byteArray2HexStringWithSpace(params));
                TraceRecorder.getInstance().record(ByteUtils.combineBytes(instruction, params));
                EventBus.getDefault().post(new EventWrite.Data2Write(data, EventWrite.TYPE.Data));
            }
        }
    }

    private long waitStart;

    public void onEventMainThread(EventRSSI event) {
        // Maps the RSSI linearly; for example, -70 gives 60. The value is only logged.
        int rssi = (event.getRssi() + 100) * 2;
        LogUtils.debug("{}/{}", waitStart, rssi);
    }

    /**
     * Pending 200 ms resend after an L2WriteFail; a success ACK cancels it.
     */
    private Subscription retrySubscription;

    public void onEventBackgroundThread(EventWrite.L2WriteDone writeDoneEvent) {
        LogUtils.debug("[{}]. receive Event: L2WriteDone", logIndex++); //写入完成,等待数据回复 cmd,ack,recv ack
        switch (writeDoneEvent.type) {
            case Data:
                ++pendingWrites;
                // If the device's ACK already moved the state to WAIT_DATA before this write-done
                // event arrived, the state is not set back to WAIT_ACK.
                if (stateSubject.hasValue()) {
                    if (stateSubject.getValue() == State.WAIT_DATA) {
                        break;
                    }
                }
                stateSubject.onNext(State.WAIT_ACK);

                // On the last try no ACK timer is started; only the session timeout can end the
                // wait.
                if (tryCount == maxTries) {
                    LogUtils.debug("[{}]. had receive ack ok, or last try!", logIndex++);
                    break;
                }
                LogUtils.debug("[{}]. start receive ack timer: {}ms", logIndex++, ackTimeoutMs);

                // A fresh subject for each write. An ACK frame completes it and stops the timer;
                // no ACK within 2000 ms errors the attempt and resends.
                ackSubject = PublishSubject.create();
                ackSubject.asObservable().timeout(ackTimeoutMs, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<State>() {
                            @Override
                            public void call(State state) {
                                handle(state);
                            }

                            public void handle(State state) {
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handle(throwable);
                            }

                            public void handle(Throwable throwable) {
                                LogUtils.debug("throwable:{}", throwable);
                                if (throwable instanceof TimeoutException) {
                                    stateSubject.onError(new RuntimeException("Receive ACK timeout, try send again:" + tryCount));
                                    attempt();
                                }
                            }
                        });
                break;
            // Our own ACK write has completed. After a negative ACK the frame is resent; after a
            // positive one the attempt completes and its result is posted.
            case Ack:
                if (stateSubject.getValue() == State.SEND_ACK_ERROR) {
                    stateSubject.onError(new RuntimeException("Sent ACK Error Status, try send again:" + tryCount));
                    attempt();
                } else {
                    stateSubject.onCompleted();
                }
                break;
            default:
                break;
        }
    }

    public void onEventBackgroundThread(EventWrite.L2WriteFail writeFailEvent) {
        LogUtils.debug("[{}]. receive Event: L2WriteFail, onCompleted", logIndex++);
        // The attempt is errored now and resent after 200 ms; the timer is kept so a later success
        // ACK can cancel it.
        stateSubject.onError(new RuntimeException("L2WriteFail, try send again:" + tryCount));
        retrySubscription = Observable.timer(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                handle(aLong);
            }

            public void handle(Long aLong) {
                attempt();
            }
        });
    }

    /**
     * Packet id from 0 to 255; every accepted incoming frame must carry it in byte 9.
     */
    private int pid = 0;

    public void onEventBackgroundThread(EventRead.L1ReadDone event) {
        byte[] recv = event.getData();
        // Offsets 8 to 11 are read below, and shorter frames are dropped.
        if (recv.length < 15) {
            return;
        }

        // Masking compares the byte as unsigned, so byte -56 matches pid 200. Frames with any
        // other id, such as late replies to an earlier exchange, are dropped.
        if (pid != ((int) recv[9] & 0xff)) {
            LogUtils.error("pid {},recv pid {},recv err pid", pid, recv[9]);
            return;
        }
        // Frame type: 0 = data frame, 1 = ACK frame
        switch (recv[8]) {
            case 0: {
                // A data frame must carry the same two-byte command as the request.
                if (recv[10] != instruction[0] || recv[11] != instruction[1]) {
                    LogUtils.error("recv err cmd");
                    break;
                }
                if (packageUtils.verifyFrame(recv)) {
                    LogUtils.debug("start send ack {},{},{}", stateSubject.hasThrowable(), stateSubject.hasCompleted(), stateSubject.hasObservers());
                    // An earlier error (for example an expired ACK timer) has ended the subject,
                    // so a new one starting at SEND_ACK still acknowledges and reports this reply.
                    // Its completion posts a CommandResult without the multi-line check.
                    if (stateSubject.hasThrowable()) {
                        stateSubject = BehaviorSubject.create(State.SEND_ACK);
                        stateSubject.asObservable().timeout(sessionTimeout, TimeUnit.SECONDS)
                                .subscribe(new Action1<State>() {
                                    @Override
                                    public void call(State state) {
                                        handle(state);
                                    }

                                    public void handle(State state) {
                                        LogUtils.trace("doNext:{}.", state);
                                        handleState(state);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        handle(throwable);
                                    }

                                    public void handle(Throwable throwable) {
                                        LogUtils.error("onError {}.", throwable.toString());
                                        if (throwable instanceof TimeoutException) {
                                            attempt();
                                        }
                                    }
                                }, new Action0() {
                                    @Override
                                    public void call() {
                                        LogUtils.debug("onComplete.");
                                        LogUtils.debug("Session instruction={},", instruction);
                                        LogUtils.debug("Session respond={},", respond);
                                        LogUtils.debug("receive data = \n{}", ByteUtils.byteArray2HexStringWithSpace(respond));
                                        EventBus.getDefault().post(new CommandResult(instruction, respond));
                                        TraceRecorder.getInstance().record(ByteUtils.combineBytes(instruction, respond));
                                        nextRequest();
                                    }
                                });
                    } else {
                        stateSubject.onNext(State.SEND_ACK);
                    }
                    // Read by the completion handler, which runs once our ACK write has completed.
                    setRespond(packageUtils.extractRespondData(recv));
                } else {
                    LogUtils.error("verifyFrame err");
                    // A frame that fails verification gets a negative ACK; when that write
                    // completes, the Ack case resends the request.
                    stateSubject.onNext(State.SEND_ACK_ERROR);
                }
                break;
            }
            case 1: {
                LogUtils.debug("receive ack data = \n{}", ByteUtils.byteArray2HexStringWithSpace(recv));
                LogUtils.debug("[{}]. end receive ack timer completed", logIndex++);
                // Completing ackSubject ends its timeout, so it no longer triggers a resend.
                ackSubject.onCompleted();
                // Stops any write the router still has in progress; a cancel does not post
                // L2WriteFail.
                EventBus.getDefault().post(new EventWrite.CancelWrite());
                --pendingWrites;
                LogUtils.debug("Received ACK Status: {} {}", (char) recv[10], (char) recv[11]);
                if (recv[10] == PackageUtils.ERROR_SUCCESS[0] && recv[11] == PackageUtils.ERROR_SUCCESS[1]) {
                    LogUtils.error("ERROR_SUCCESS.");
                    if (retrySubscription != null && !retrySubscription.isUnsubscribed()) {
                        LogUtils.debug("取消重发");
                        //取消重试
                        retrySubscription.unsubscribe();
                    }
                    // Device reset and multi-line display expect no data frame and finish on the
                    // ACK alone; other commands go on to wait for data.
                    if ((instruction[0] == PackageUtils.CMD_DEVICE_RESET_MPOS[0] && instruction[1] == PackageUtils.CMD_DEVICE_RESET_MPOS[1])
                            || (instruction[0] == PackageUtils.CMD_SHOW_MULTI_LINE[0] && instruction[1] == PackageUtils.CMD_SHOW_MULTI_LINE[1])) {
                        stateSubject.onCompleted();
                    } else {
                        stateSubject.onNext(State.WAIT_DATA);
                    }
                } else {
                    stateSubject.onError(new RuntimeException("Receive ACK Error Status, try send again:" + tryCount));
                    // Another write is still waiting for its ACK, so the resend is left to that
                    // ACK or its timer.
                    if (pendingWrites > 0) {
                        break;
                    }
                    attempt();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    private void setRespond(byte[] respond) {
        this.respond = respond;
    }

    /**
     * Instruction and params are cleared here as well; nextRequest fills them right after.
     */
    private void resetState() {
        tryCount = 0;
        logIndex = 0;
        pendingWrites = 0;
        respond = new byte[]{};
        instruction = new byte[]{};
        params = new byte[]{};
    }

    private void sendAck(boolean error) {
        // The ACK uses the current pid, and then the id advances, so the next exchange uses a new
        // one.
        byte[] data = packageUtils.newRespondFrameACK(currentPid(), error);
        incrementPid();
        LogUtils.debug("send ACK: \n{}.", ByteUtils.byteArray2HexStringWithSpace(data));
        EventBus.getDefault().post(new EventWrite.Data2Write(data, EventWrite.TYPE.Ack));
    }

    private synchronized byte currentPid() {
        return (byte) pid;
    }

    private synchronized void incrementPid() {
        // Wraps 255 to 0, so the id always fits one unsigned byte.
        if (pid >= 0xFF) {
            pid = 0x0;
        } else {
            pid += 0x1;
        }
    }

    /**
     * Drops queued requests and restarts ids at 0; an attempt already running keeps its subject.
     */
    public void reset() {
        pid = 0x0;
        busy = false;
        requestQueue = new LinkedList<>();
        LogUtils.debug("reset Mpos restart!");
    }
}
