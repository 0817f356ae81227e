package org.jalrenor.config.watch;

/**
 * Told of changes under the directories a {@link FileWatcher} watches.
 */
public interface FileWatcherListener {

    void fileChanged(FileHolder file, FileEventType eventType);

    void directoryChanged(FileHolder directory, FileEventType eventType);
}
