/*
 * Checks that FileWatcher reports an existing file as REGISTRATION when a directory is registered,
 * then reports later file and directory events to every registered listener. Registration events
 * are split from the rest so the test can assert them at once, while later events arrive on other
 * threads and are taken from a blocking queue with a timeout. Blocking a file stops its events,
 * and the thread used for a directory callback must end afterwards. The watcher is destroyed in
 * finally.
 */
package org.jalrenor.config.watch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileWatcherTest {

    @TempDir
    Path dir;

    /**
     * Thread-safe collections, because callbacks run on watcher threads rather than on the test
     * thread.
     */
    private final List<String> registered = new CopyOnWriteArrayList<>();
    private final BlockingQueue<String> changes = new LinkedBlockingQueue<>();
    /**
     * Holds the thread of the latest directory callback so the test can join it and check that it
     * ended.
     */
    private final AtomicReference<Thread> directoryCallbackThread = new AtomicReference<>();

    private final FileWatcherListener listener = new FileWatcherListener() {
        @Override
        public void fileChanged(FileHolder file, FileEventType eventType) {
            String event = file.getFile().getName() + " " + eventType;
            (eventType == FileEventType.REGISTRATION ? registered : changes).add(event);
        }

        @Override
        public void directoryChanged(FileHolder directory, FileEventType eventType) {
            directoryCallbackThread.set(Thread.currentThread());
            changes.add(directory.getFile().getName() + "/ " + eventType);
        }
    };

    @Test
    void aChangedFileIsReportedAfterTheQuietPeriod() throws Exception {
        Files.writeString(dir.resolve("a.yml"), "a: 1");
        FileWatcher watcher = FileWatcher.create(listener, 60_000, 50);
        BlockingQueue<String> secondListenerChanges = new LinkedBlockingQueue<>();
        watcher.registerFileChangedListener(new FileWatcherListener() {
            @Override
            public void fileChanged(FileHolder file, FileEventType eventType) {
                if (eventType != FileEventType.REGISTRATION) {
                    secondListenerChanges.add(file.getFile().getName() + " " + eventType);
                }
            }

            @Override
            public void directoryChanged(FileHolder directory, FileEventType eventType) {
            }
        });
        try {
            watcher.registerDirectory(dir.toFile());
            assertEquals(List.of("a.yml REGISTRATION"), registered);

            Files.writeString(dir.resolve("a.yml"), "a: 2");
            assertEquals("a.yml MODIFY", changes.poll(10, TimeUnit.SECONDS));
            // every listener is told, not only the last one registered
            assertEquals("a.yml MODIFY", secondListenerChanges.poll(10, TimeUnit.SECONDS));

            Files.writeString(dir.resolve("b.yml"), "b: 1");
            String created = changes.poll(10, TimeUnit.SECONDS);
            assertTrue(created != null && created.startsWith("b.yml "), String.valueOf(created));

            // a blocked file's events are dropped
            watcher.block(dir.resolve("a.yml").toFile());
            Files.writeString(dir.resolve("a.yml"), "a: 3");
            Files.createDirectory(dir.resolve("sub"));
            String event;
            while ((event = changes.poll(10, TimeUnit.SECONDS)) != null && !event.equals("sub/ CREATE")) {
                assertTrue(event.startsWith("b.yml "), event);
            }
            assertEquals("sub/ CREATE", event);
            // the one-off holder of a directory event lets its thread end after the callback
            directoryCallbackThread.get().join(10_000);
            assertFalse(directoryCallbackThread.get().isAlive());
        } finally {
            watcher.destroy();
        }
    }
}
