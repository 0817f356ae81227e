package org.jalrenor.config.watch;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracks one watched path and debounces its change events: each new event cancels the listener's
 * pending callback and schedules a fresh one, so a burst of changes yields a single call to each
 * listener after the quiet period.
 */
public class FileHolder {
    private static final Logger log = LoggerFactory.getLogger(FileHolder.class);
    private final File file;
    private Path path;
    private long blockedUntil;
    private final Map<FileWatcherListener, ScheduledFuture<?>> tasks = new ConcurrentHashMap<>();
    /**
     * One single-threaded scheduler per holder, so callbacks for the same path never run
     * concurrently; it must be released through destroy(), or shutdownAfterScheduled() when used once.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    public FileHolder(Path path) {
        file = path.toAbsolutePath().toFile();
        this.path = path.toAbsolutePath();
    }

    public File getFile() {
        return file;
    }

    public Path getPath() {
        return path;
    }

    /**
     * Suppresses events arriving within blockingTime ms from now, e.g. blocking 60000 at time T
     * ignores events until T+60000.
     */
    public void block(long blockingTime) {
        blockedUntil = System.currentTimeMillis() + blockingTime;
    }

    void scheduleTask(FileEventType fromValue, FileWatcherListener listener, long quitePeriod) {
        //If the file changed listener is not called yet launch a scheduled task
        cancelTask(listener);
        if (blockedUntil > System.currentTimeMillis()) {
            log.debug("event {} on file {} blocked", fromValue, file.getAbsoluteFile());
            return;
        }
        log.debug("Schedule to run {} on file {} to run after a quite period of {} ms", fromValue, file.getAbsoluteFile(), quitePeriod);
        tasks.put(listener, executor.schedule(() -> {
            try {
                if (getFile().isDirectory()) {
                    listener.directoryChanged(this, fromValue);
                } else {
                    listener.fileChanged(this, fromValue);
                }
            } catch (Exception e) {
                log.error("Failed to schedule 'file changed' event for path:" + path.toString(), e);
            }
        }, quitePeriod, TimeUnit.MILLISECONDS));
    }

    /**
     * Releases the executor once the callbacks already scheduled have run, for a holder used only once.
     */
    void shutdownAfterScheduled() {
        executor.shutdown();
    }

    public void destroy() {
        log.debug("shutting down executor of file {}", file.getPath());
        cancelTask();
        executor.shutdown();
    }

    public void cancelTask() {
        tasks.keySet().forEach(this::cancelTask);
    }

    private void cancelTask(FileWatcherListener listener) {
        ScheduledFuture<?> task = tasks.get(listener);
        if (task != null && !task.isCancelled()) {
            try {
                log.debug("Canceling an existed task of file {}", file.getPath());
                // Passing false lets a callback already running finish rather than interrupting
                // it.
                task.cancel(false);
            } catch (Exception e) {
                log.error("Failed to cancel 'file changed' event of path:" + path.toString(), e);
            }
        }
    }
}
