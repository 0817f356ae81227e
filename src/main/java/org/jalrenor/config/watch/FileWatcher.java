/*
 * Watches directory trees recursively with the JDK WatchService on a dedicated thread and turns
 * create, delete and modify events into debounced listener callbacks through per-path FileHolder
 * objects. Registering a root walks its tree: each directory is registered with the watch service
 * and mapped by its key to its path, and each file gets a holder and an immediate fileChanged call
 * to every listener. The watch thread resolves each event against the directory of its key. File
 * events reuse the holder in fileInfos, while directory events get a fresh holder, and deleting a
 * directory rebuilds the watch service and walks the roots that still exist again. block() holds
 * back events on a file for blockingTime ms, close() stops the loop, and destroy() also shuts down
 * every file holder.
 */
package org.jalrenor.config.watch;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.File;
import java.io.IOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import org.jalrenor.common.StreamSupportUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileWatcher {
    private static final Logger log = LoggerFactory.getLogger(FileWatcher.class);

    /**
     * A period of time to wait before a file changed call is executed, this gives a chance to merge multiple changes.
     */
    private long quitePeriod = 20000; //20 seconds
    /**
     * Milliseconds for which block() holds back events on a file, counted from the call.
     */
    private long blockingTime = 60000; //60 seconds
    /**
     * Replaced when a directory is deleted; registrations made through registerDirectory go to
     * whichever instance is current.
     */
    private WatchService watcher;
    /**
     * Cleared by close() so the watch loop exits after the key it is handling.
     */
    private boolean runWatch = true;
    /**
     * Maps each directory's watch key to the directory's path, since watch events carry only a
     * name relative to it.
     */
    private Map<WatchKey, RegistryInfo> registryInfos;
    /**
     * File holders keyed by absolute path, so debounce and block state persist across events on
     * the same file.
     */
    private Map<Path, FileHolder> fileInfos;
    private List<FileWatcherListener> fileChangedListeners;
    /**
     * Roots given to registerDirectory; they are walked again when deleting a directory forces a
     * new watch service.
     */
    private Set<File> roots;

    /**
     * The watch thread is already running when this returns.
     */
    public static FileWatcher create(@Nonnull FileWatcherListener listener, long blockingTime, long quitePeriod) {
        return new FileWatcher(listener, blockingTime, quitePeriod);
    }

    /**
     * Runs the default constructor first, so the thread starts before the listener and timings are
     * set.
     */
    private FileWatcher(FileWatcherListener listener, long blockingTime, long quitePeriod) {
        this();
        registerFileChangedListener(listener);
        this.blockingTime = blockingTime;
        this.quitePeriod = quitePeriod;
    }

    public FileWatcher() {
        try {
            registryInfos = Maps.newHashMap();
            fileInfos = Maps.newHashMap();
            fileChangedListeners = Lists.newArrayList();
            // The thread is created here but started only after the watch service exists, since
            // doWatch takes from it.
            Thread watchThread = new Thread(this::doWatch);
            watcher = FileSystems.getDefault().newWatchService();
            watchThread.start();
            roots = Sets.newHashSet();
        } catch (IOException e) {
            // An IOException from creating the watch service is rethrown unchecked.
            throw new RuntimeException("Failed to int file watcher.", e);
        }
    }

    /**
     * New values apply to events scheduled and blocks set after this call.
     */
    public void setBlockingTimeAndQuietPeriod(long blockingTime, long quitePeriod) {
        this.blockingTime = blockingTime;
        this.quitePeriod = quitePeriod;
    }

    void registerFileChangedListener(FileWatcherListener fileWatcherListener) {
        log.debug("Registering file watch listener");
        fileChangedListeners.add(fileWatcherListener);
    }

    public void registerDirectory(File directory) {
        registerDirectory(directory, FileEventType.REGISTRATION);
    }

    /**
     * Adding a root that is already in the set changes nothing there, but the tree walk still runs
     * and the listeners fire again.
     */
    public void registerDirectory(File dir, FileEventType eventType) {
        log.debug("Registering root directory to watch:{}", dir.getAbsolutePath());
        roots.add(dir);
        try {
            // FOLLOW_LINKS with unlimited depth also descends into linked directories.
            Files.walkFileTree(dir.toPath(), EnumSet.of(FileVisitOption.FOLLOW_LINKS),
                    Integer.MAX_VALUE, new SimpleFileVisitor<Path>() {
                        @Override
                        public FileVisitResult postVisitDirectory(Path dir, IOException exception) throws IOException {
                            log.debug("Recursive registry: Identified directory:{}", dir);
                            WatchKey register = dir.register(watcher,
                                    StandardWatchEventKinds.ENTRY_CREATE,
                                    StandardWatchEventKinds.ENTRY_DELETE,
                                    StandardWatchEventKinds.ENTRY_MODIFY);
                            RegistryInfo registryInfo = new RegistryInfo(dir.toAbsolutePath());
                            registryInfos.put(register, registryInfo);
                            return FileVisitResult.CONTINUE;
                        }

                        @Override
                        public FileVisitResult visitFile(Path path, BasicFileAttributes attrs) {
                            log.debug("Recursive registry: Identified file:{}", path);
                            Path absolutePath = path.toAbsolutePath();
                            // computeIfAbsent keeps an existing holder, so walking the tree again
                            // keeps its pending tasks and block state.
                            FileHolder fileHolder = fileInfos.computeIfAbsent(absolutePath, p -> new FileHolder(path));
                            // Called directly, not scheduled, so each file is reported at once on
                            // the caller's thread, which is the watch thread for new directories.
                            fileChangedListeners.forEach(listener -> listener.fileChanged(fileHolder, eventType));
                            return FileVisitResult.CONTINUE;
                        }
                    });
        } catch (IOException e) {
            throw new IllegalStateException("Failed to register directory to file watcher.", e);
        }
    }

    /**
     * Takes a signalled key, handles each of its events and then resets the key; failures are
     * logged and the loop goes on until runWatch is cleared.
     */
    private void doWatch() {
        log.info("Starting watch of folder configurations");
        while (runWatch) {
            try {
                final WatchKey key;
                try {
                    key = watcher.take();
                } catch (InterruptedException ex) {
                    // An interrupt ends the thread without logging the end message.
                    return;
                }

                for (WatchEvent<?> event : key.pollEvents()) {
                    if (!runWatch) {
                        break;
                    }
                    // OVERFLOW events carry no path and are skipped, so changes lost in an
                    // overflow are not reported.
                    if (event.kind() == StandardWatchEventKinds.OVERFLOW) {
                        continue;
                    }
                    WatchEvent.Kind<Path> kind = (WatchEvent.Kind<Path>) event.kind();
                    @SuppressWarnings("unchecked")
                    WatchEvent<Path> ev = (WatchEvent<Path>) event;
                    Path name = ev.context();
                    RegistryInfo registryInfo = registryInfos.get(key);
                    // For example, a key for /conf with context a.xml gives /conf/a.xml.
                    Path targetPath = registryInfo.getDir().resolve(name).toAbsolutePath();
                    File target = targetPath.toFile().getAbsoluteFile();
                    log.debug("Event:{} is Dir:{} path:{} ", kind.name(), target.isDirectory(), target.getAbsolutePath());
                    // A deleted path no longer exists, so isDirectory is false; it is handled as a
                    // directory only if it was itself registered, which contains checks.
                    if (target.isDirectory() || (!target.exists() && contains(target))) {
                        if (kind == StandardWatchEventKinds.ENTRY_CREATE) {
                            log.debug("Found new directory:{} ", target.getAbsolutePath());
                            // Walks the new subtree, registering its directories and firing CREATE
                            // for every file in it.
                            registerDirectory(target, FileEventType.CREATE);
                        } else if (kind == StandardWatchEventKinds.ENTRY_DELETE) {
                            log.debug("Deleting directory:{} ", target.getAbsolutePath());
                            // The whole watch service is replaced and every root that still exists
                            // is walked again, so files under them get REGISTRATION callbacks
                            // again.
                            this.watcher.close();
                            this.watcher = FileSystems.getDefault().newWatchService();
                            log.debug("Initializing watcher service:{} ", target.getAbsolutePath());
                            roots.stream().filter(File::exists).forEach(dir -> registerDirectory(dir, FileEventType.REGISTRATION));
                        }
                        log.debug("Firing new directory change event:{}", target.getAbsolutePath());
                        // A fresh holder is made per directory event, so directory events are not
                        // merged with earlier pending ones. Its executor ends once the callbacks ran.
                        FileHolder fileHolder = new FileHolder(targetPath);
                        fileChangedListeners.forEach(listener -> fileHolder.scheduleTask(FileEventType.fromValue(kind.name()), listener, quitePeriod));
                        fileHolder.shutdownAfterScheduled();

                    } else {
                        if (kind == StandardWatchEventKinds.ENTRY_CREATE) {
                            log.debug("Found new file, adding to file registry:{} ", target.getAbsolutePath());
                            // Only creates add a holder, and computeIfAbsent keeps an existing
                            // one.
                            fileInfos.computeIfAbsent(targetPath.toAbsolutePath(), p -> new FileHolder(targetPath));
                        }
                        log.debug("Firing new file change event:{}", target.getAbsolutePath());
                        // Modify and delete events rely on a holder made at registration or
                        // creation; with none, the next line throws, and the outer catch logs it
                        // while the loop continues.
                        FileHolder finalFileHolder = fileInfos.get(targetPath);
                        fileChangedListeners.forEach(listener -> finalFileHolder.scheduleTask(FileEventType.fromValue(kind.name()), listener, quitePeriod));
                    }
                }
                if (!runWatch) {
                    break;
                }
                // Reset the key -- this step is critical to receive
                // further watch events.
                boolean valid = key.reset();
                // An invalid key is not queued again, so its directory gets no further events
                // through it.
                if (!valid) {
                    log.warn("Fatal error can't synchronize between Artifactory Config files");
                }
            } catch (ClosedWatchServiceException e) {
                // Thrown once the service is closed; while runWatch is still true the loop goes on
                // and takes from the current watcher.
                if (runWatch) {
                    log.error("Watch service was closed for synchronize between Artifactory Config files due to: " + e.getMessage(), e);
                } else {
                    log.info("Watch service ended on destroy");
                }
            } catch (Exception e) {
                log.error("Unknown exception while watching for file changes: " + e.getMessage(), e);
            }
        }
        log.info("End watch of folder configurations");
    }

    /**
     * Compares absolute paths against all registered directories, for deleted paths that can no
     * longer be checked on disk.
     */
    private boolean contains(File target) {
        for (RegistryInfo value : registryInfos.values()) {
            if (target.getAbsoluteFile().equals(value.getDir().toAbsolutePath().toFile())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Closing the service wakes the watch thread if it is blocked in take().
     */
    public void close() {
        this.runWatch = false;
        try {
            this.watcher.close();
        } catch (IOException e) {
            log.error("Failed to close file watcher");
        }
    }

    /**
     * Holders made for directory events are not in fileInfos and are not reached here.
     */
    public void destroy() {
        close();
        StreamSupportUtils.mapEntriesStream(fileInfos).forEach(entry -> entry.getValue().destroy());
    }


    /**
     * Makes a holder if needed, so the block also covers a file not yet seen; events within
     * blockingTime ms cancel any pending callback and schedule none.
     */
    public void block(File file) {
        Path path = file.getAbsoluteFile().toPath();
        FileHolder fileHolder = fileInfos.get(path);
        if (fileHolder == null) {
            fileHolder = new FileHolder(path);
            fileInfos.put(path, fileHolder);
        }
        fileHolder.block(blockingTime);
    }

    /**
     * The block state set by block() is left as it is.
     */
    public void cancelTaskOfFile(File file) {
        Path path = file.getAbsoluteFile().toPath();
        FileHolder fileHolder = fileInfos.get(path);
        if (fileHolder != null) {
            fileHolder.cancelTask();
        }
    }


}
