package org.jalrenor.access.server.rpc.common;

import java.util.concurrent.TimeUnit;

import io.grpc.ManagedChannel;

/**
 * gRPC helpers.
 */
public final class GrpcUtils {

    private GrpcUtils() {
    }

    /**
     * Shuts the channel down, waiting a little for calls in flight, then forcing it.
     */
    public static void shutdown(ManagedChannel channel) {
        // Returns at once if shutdown was already started, even if that channel has not yet
        // terminated, so a second call never waits.
        if (channel == null || channel.isShutdown()) {
            return;
        }
        // Graceful first: in-flight calls may finish within the one-second wait below.
        channel.shutdown();
        try {
            if (!channel.awaitTermination(1, TimeUnit.SECONDS)) {
                channel.shutdownNow();
            }
        } catch (InterruptedException e) {
            // Force the close and restore the interrupt flag so the caller still sees the
            // interrupt.
            channel.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }
}
