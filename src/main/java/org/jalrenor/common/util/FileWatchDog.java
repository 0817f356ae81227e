package org.jalrenor.common.util;

import java.io.File;

/**
 * A daemon thread that checks a file every {@link #setDelay delay} milliseconds (60 s by default) and calls
 * {@link #doOnChange()} when its modification time moved forward. Interrupting the thread ends it.
 */
public abstract class FileWatchDog extends Thread {

    private static final long DEFAULT_DELAY = 60_000L;

    protected File file;
    private long delay = DEFAULT_DELAY;
    /**
     * Starts at 0, so the first check of an existing file calls doOnChange.
     */
    private long lastModified;

    /**
     * @param checkNow whether to check (and call doOnChange for an existing file) at once; subclasses whose state
     *                 is set after this constructor pass false and call {@link #checkAndConfigure()} themselves
     */
    protected FileWatchDog(File file, boolean checkNow) {
        super("FileWatchDog");
        this.file = file;
        // As a daemon, the watcher never keeps the JVM running.
        setDaemon(true);
        if (checkNow) {
            checkAndConfigure();
        }
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    protected abstract void doOnChange();

    protected void checkAndConfigure() {
        long modified = file.lastModified();
        // exists() is checked because lastModified() gives 0 for a missing file. A deleted file
        // never triggers doOnChange; a file recreated with a newer time does.
        if (file.exists() && modified > lastModified) {
            lastModified = modified;
            doOnChange();
        }
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            try {
                // Sleeps before the first check in the loop. When checkNow is true, the
                // constructor's check covers the start.
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                // Catching the exception clears the interrupt flag, so this return is what ends
                // the thread.
                return;
            }
            checkAndConfigure();
        }
    }
}
