/*
 * Observes a server-streaming gRPC call: each response is mapped by the mapper and passed to the
 * handler, and the stream is resubscribed when it ends, fails or goes silent. beforeStart keeps
 * the request stream and starts a fixed-rate keep-alive timer, which compares the current time
 * with lastTimestamp; onNext refreshes lastTimestamp on every message. An error other than
 * CANCELLED, silence longer than keepAliveTimeout, or completion stops the keep-alive timer and
 * schedules the subclass's resubscribe on a one-shot timer after resubscribeDelay milliseconds. A
 * CANCELLED status and close both cancel the call and the timer without scheduling a resubscribe.
 */
package org.jalrenor.access.client.grpc;

import io.grpc.Status;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCallStreamObserver;
import io.grpc.stub.ClientResponseObserver;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Supplier;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

import org.jalrenor.access.client.mapper.AccessClientBaseResponseMapper;
import org.jalrenor.common.ClockUtils;

@Slf4j
public abstract class GrpcStreamObserver<ReqT, RespT, GRespT, S extends AbstractStub> implements
        ClientResponseObserver<ReqT, RespT>, AutoCloseable {
    @Getter
    private final Consumer<GRespT> handler;
    @Getter
    private final Supplier<S> grpcStubSupplier;
    @Getter
    private final int keepAliveTimeout;
    @Getter
    private final int resubscribeDelay;
    private final AccessClientBaseResponseMapper<RespT, GRespT> mapper;

    private ClientCallStreamObserver<ReqT> requestStream;
    /**
     * Epoch millis of the stream start or of the last message. The gRPC callback thread writes it
     * and the keep-alive timer thread reads it.
     */
    private long lastTimestamp;
    /**
     * Replaced on each beforeStart. cancelObserver and restart dereference it, so they rely on
     * beforeStart having run.
     */
    private Timer keepAlive;

    public GrpcStreamObserver(Consumer<GRespT> handler, Supplier<S> grpcStubSupplier,
            AccessClientBaseResponseMapper<RespT, GRespT> mapper,
            int keepAliveTimeout, int resubscribeDelay) {
        this.handler = handler;
        this.grpcStubSupplier = grpcStubSupplier;
        this.mapper = mapper;
        this.keepAliveTimeout = keepAliveTimeout;
        this.resubscribeDelay = resubscribeDelay;
    }

    @Override
    public void beforeStart(ClientCallStreamObserver<ReqT> requestStream) {
        // The clock starts at subscription, so a stream that never sends anything still gets
        // restarted once the keep-alive check finds it silent.
        lastTimestamp = ClockUtils.epochMillis();
        scheduleKeepAliveTimer();
        this.requestStream = requestStream;
    }

    @Override
    public void onNext(RespT value) {
        log.debug("Got message: {}", value);
        // Updated before mapping, so a message counts as a sign of life even if the mapper or the
        // handler then throws.
        lastTimestamp = ClockUtils.epochMillis();
        handler.accept(mapper.map(value));
    }

    @Override
    public void onError(Throwable t) {
        Status status = Status.fromThrowable(t);
        log.debug("Error occurred. status: {}", status, t);
        final String message;
        // CANCELLED is the only code that stops the stream for good. UNAUTHENTICATED, UNAVAILABLE,
        // DEADLINE_EXCEEDED and every other code reach restart and differ only in their log level.
        switch (status.getCode()) {
            case CANCELLED:
                message = "affected permissions stream stopped gracefully - immediate cache invalidation will not work without restart";
                log.info(message);
                // Cancels the timer and the call but schedules no resubscribe, so updates stop
                // until a new subscription is made.
                cancelObserver(message, new IllegalStateException(message, t));
                return;
            case UNAUTHENTICATED:
                message = "refreshing affected permissions stream - token is invalid";
                log.warn(message);
                break;
            case UNAVAILABLE:
                message = "refreshing affected permissions stream - target server is unavailable";
                log.warn(message);
                break;
            case DEADLINE_EXCEEDED:
                message = "refreshing affected permissions stream - gracefully refreshed";
                log.debug(message);
                break;
            default:
                message = String.format("refreshing affected permissions stream - got an error (status: %s)",
                        status);
                log.error(message, t);
        }
        restart(message, t);
    }

    @Override
    public void onCompleted() {
        log.info("refreshing affected permissions stream - target server terminated gracefully");
        // Uses the variant without a call cancel: only the keep-alive timer is stopped before the
        // resubscribe is scheduled.
        restart();
    }

    @Override
    public void close() {
        cancelObserver("stream closed gracefully", null);
    }

    /**
     * Periodically computes the diff between now and the last received message and restarts the stream if it
     * exceeds the configured keep-alive timeout.
     */
    private void scheduleKeepAliveTimer() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                long currentTime = ClockUtils.epochMillis();
                // Example: with keepAliveTimeout 30000 and the last message at t=0, the check at
                // 30000 sees a difference of 30000, which is not greater, so the restart happens
                // at the check at 60000.
                if (currentTime - lastTimestamp > keepAliveTimeout) {
                    String message = "Stream lost, resubscribing to stream";
                    log.info(message);
                    // Runs on the keep-alive timer's own thread. Cancelling that timer from inside
                    // its task stops later runs, and restart then schedules a resubscribe.
                    restart(message, new IllegalStateException(message));
                }
            }
        };

        //configure keepAlive
        keepAlive = new Timer("keepAliveGrpc_" + ClockUtils.epochMillis());
        // The same value is the initial delay and the period, so keepAliveTimeout is in
        // milliseconds.
        keepAlive.scheduleAtFixedRate(task, keepAliveTimeout, keepAliveTimeout);
    }

    private void restart() {
        keepAlive.cancel();
        scheduleResubscribe();
    }

    private void restart(String message, Throwable t) {
        cancelObserver(message, t);
        scheduleResubscribe();
    }

    private void scheduleResubscribe() {
        // Example: resubscribeDelay 5000 logs 5 seconds. Any value below 1000 logs 0.
        log.debug("Resubscribing in {} seconds...", TimeUnit.MILLISECONDS.toSeconds(resubscribeDelay));
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                resubscribe();
            }
        };
        // retry to reconnect in {{resubscribeDelay}}ms in another thread
        Timer retryTimer = new Timer("resubscribeGrpcStream_" + ClockUtils.epochMillis());
        retryTimer.schedule(task, resubscribeDelay);
    }

    private void cancelObserver(String message, Throwable cause) {
        log.debug("Cancelling observer: {}", message, cause);
        keepAlive.cancel();
        requestStream.cancel(message, cause);
    }

    /**
     * Subscribes to the stream again after it was lost or refreshed.
     */
    protected abstract void resubscribe();
}
