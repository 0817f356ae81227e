package org.jalrenor.common.logging.logback.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.util.ContextInitializer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.LoggerFactory;

class LogbackConfigManagerTest {

    @TempDir
    Path dir;

    private static void writeConfig(File file, String level, long modified) throws IOException {
        Files.writeString(file.toPath(), "<configuration><logger name=\"com.acme\" level=\"" + level + "\"/>"
                + "<root level=\"WARN\"/></configuration>");
        assertTrue(file.setLastModified(modified));
    }

    private static Level acmeLevel() {
        return ((LoggerContext) LoggerFactory.getILoggerFactory()).getLogger("com.acme").getLevel();
    }

    @AfterEach
    void restoreDefaultLogging() throws Exception {
        LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
        context.reset();
        new ContextInitializer(context).autoConfig();
        context.start();
    }

    @Test
    void configuresFromTheFileAndReconfiguresWhenItChanges() throws Exception {
        File file = dir.resolve("logback.xml").toFile();
        long start = System.currentTimeMillis() - 60_000;
        writeConfig(file, "DEBUG", start);
        LogbackConfigManager manager = new LogbackConfigManager(new LoggerConfigInfo("test", file));
        AtomicInteger reloads = new AtomicInteger();
        manager.registerObserverForLogbackChange(reloads::incrementAndGet);

        manager.configureLogbackContext();
        assertEquals(Level.DEBUG, acmeLevel());
        manager.startWatchDog(20L);
        int afterStart = reloads.get();
        writeConfig(file, "ERROR", start + 10_000);
        long deadline = System.currentTimeMillis() + 5_000;
        while (reloads.get() == afterStart && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        Level reloaded = acmeLevel();
        manager.destroy();

        assertEquals(afterStart + 1, reloads.get());
        assertEquals(Level.ERROR, reloaded);
    }
}
