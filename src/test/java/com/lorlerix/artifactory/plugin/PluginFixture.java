/*
 * Sets up folders for plugin tests: repositories described in repositories.properties with sample
 * files, a scanner data folder with server settings, known libraries keyed by SHA-1 and a policy,
 * mock files in the plugins folder, and a map of plugin settings. The constructor only writes
 * files and sets the scanner system property. A test may change config and then call start, which
 * writes the config file, opens the folder repositories and calls Boot.init. repositories is null
 * until then, so property needs start first.
 */
package com.lorlerix.artifactory.plugin;

import com.lorlerix.artifactory.plugin.engine.Boot;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.codec.digest.DigestUtils;
import org.artifactory.repo.RepoPath;
import org.artifactory.repo.RepoPathFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.helpers.NOPLogger;
import standin.artifactory.FolderRepositories;
import standin.artifactory.FolderSearches;
import standin.scanner.ScannerServer;

/**
 * A data folder with repositories, a scanning server data folder and a plugins folder, started
 * through Boot.init as the host does. -Dplugin.test.log=true prints the plugin's log.
 */
public class PluginFixture {

    /**
     * libraries.json lists GOOD and BAD by their SHA-1, so files with these bytes match known
     * libraries; INNER matches none.
     */
    public static final byte[] GOOD = "good library 1.0".getBytes(StandardCharsets.UTF_8);
    public static final byte[] BAD = "bad library 1.0".getBytes(StandardCharsets.UTF_8);
    public static final byte[] INNER = "inner library".getBytes(StandardCharsets.UTF_8);

    public final Path data;
    public final Path plugins;
    public final Path scanner;
    public final Map<String, String> config = new LinkedHashMap<>();
    public FolderRepositories repositories;

    /**
     * Each extraRepositories entry is appended as one more key=value line of
     * repositories.properties.
     */
    public PluginFixture(Path root, String... extraRepositories) throws IOException {
        data = Files.createDirectories(root.resolve("data"));
        plugins = Files.createDirectories(root.resolve("plugins"));
        scanner = Files.createDirectories(root.resolve("scanner"));
        StringBuilder repos = new StringBuilder(String.join("\n",
                "libs-local.type=local", "other-local.type=local", "quarantine-local.type=local",
                "docker-local.type=local", "docker-local.packageType=docker",
                "libs-virtual.type=virtual", "libs-virtual.repositories=libs-local",
                "npm-remote.type=remote", "npm-remote.packageType=npm", "npm-remote.url=https://registry.npmjs.org"));
        for (String line : extraRepositories) {
            repos.append('\n').append(line);
        }
        Files.writeString(data.resolve("repositories.properties"), repos.toString());
        write("libs-local/lib/good-1.0.jar", GOOD);
        write("libs-local/lib/bad-1.0.jar", BAD);
        // app.zip holds a jar under WEB-INF/lib, a nested zip, and an entry whose name starts with
        // ../ and so points outside the archive's folder.
        write("libs-local/app.zip", zip("WEB-INF/lib/inner.jar", INNER, "nested.zip", zip("deep.js", "deep".getBytes()),
                "../evil.js", "outside".getBytes()));
        // other-local is excluded by both the trigger and cron settings below, while docker-local
        // matches the cron include .*-local.
        write("docker-local/x.jar", GOOD);
        write("other-local/other.jar", GOOD);
        // Cached npm-remote packages in the registry's tarball layout; both names appear in the
        // diffend query mock.
        write("npm-remote-cache/left-pad/-/left-pad-1.3.0.tgz", "left-pad".getBytes());
        write("npm-remote-cache/lodash/-/lodash-4.17.21.tgz", "lodash".getBytes());

        // url matches the host and port of wssUrl below, and both keys equal the apiKey and
        // userKey config values.
        Files.writeString(scanner.resolve("scanner.properties"), "url=http://localhost:18080\napiKey=org-token\nuserKey=user-key\n");
        // GOOD carries an MIT license and one CVE; BAD carries GPL-3.0, which the No GPL policy
        // rejects, and no vulnerabilities.
        Files.writeString(scanner.resolve("libraries.json"), "[" + library(GOOD, "good", "MIT", "CVE-2020-1111") + ","
                + library(BAD, "bad", "GPL-3.0", null) + "]");
        Files.writeString(scanner.resolve("policies.json"),
                "[{\"name\":\"No GPL\",\"action\":\"Reject\",\"licenses\":[\"GPL-3.0\"],\"names\":[\"evil-*\"]}]");
        // This system property is JVM-wide, so the folder of the last fixture built is the one the
        // scanner server sees.
        System.setProperty(ScannerServer.DATA_PROPERTY, scanner.toString());

        Files.writeString(plugins.resolve("diffend-batch-mock.json"), "[{\"registry\":\"npm\",\"package\":\"left-pad\",\"version\":\"1.3.0\"}]");
        // Three results: left-pad blocked, lodash flagged, and react pending, with react having no
        // cached file.
        Files.writeString(plugins.resolve("diffend-query-mock.json"), "[{\"registry\":\"npm\",\"package\":\"left-pad\",\"version\":\"1.3.0\",\"result\":\"blocked\"},"
                + "{\"registry\":\"npm\",\"package\":\"lodash\",\"version\":\"4.17.21\",\"result\":\"flagged\"},"
                + "{\"registry\":\"npm\",\"package\":\"react\",\"version\":\"18.0.0\",\"result\":\"pending\"}]");

        config.put("wssUrl", "http://localhost:18080/agent");
        config.put("apiKey", "org-token");
        config.put("userKey", "user-key");
        config.put("sca.triggers.productName", "triggers-product");
        // The include and exclude values are regular expressions, so .* takes every repository
        // before other-local is excluded.
        config.put("sca.triggers.repoIncludes", ".*");
        config.put("sca.triggers.repoExcludes", "other-local");
        config.put("sca.triggers.ignoredFiles", ".*[.]pom");
        config.put("sca.triggers.afterCreate", "true");
        config.put("sca.triggers.beforeDownload", "true");
        config.put("sca.triggers.afterRemoteDownload", "true");
        config.put("sca.cron.productName", "cron-product");
        config.put("sca.cron.repoIncludes", ".*-local");
        config.put("sca.cron.repoExcludes", "other-local");
        // Comma-separated extension lists, given without dots.
        config.put("sca.cron.includesRepositoryContent", "jar,js");
        config.put("sca.cron.archiveIncludes", "zip");
        config.put("sca.cron.checkPolicies", "true");
        config.put("sca.cron.updateWss", "true");
        config.put("sca.cron.forceUpdate", "true");
        config.put("scd.productName", "diffend-product");
        // Only npm-remote is named for the diffend checks.
        config.put("scd.repoKeys", "npm-remote");
        config.put("scd.beforeRemoteDownload", "true");
        config.put("scd.cron.quarantine", "quarantine-local");
    }

    /** Writes the config file and starts the plugin as the host does. */
    public PluginFixture start() throws IOException {
        writeConfig();
        repositories = new FolderRepositories(data);
        // Boolean.getBoolean is true only when the property's text is true, ignoring case.
        Logger logger = Boolean.getBoolean("plugin.test.log") ? LoggerFactory.getLogger("plugin") : NOPLogger.NOP_LOGGER;
        Boot.init(logger, repositories, new FolderSearches(repositories), plugins.toString());
        return this;
    }

    public void writeConfig() throws IOException {
        StringBuilder text = new StringBuilder();
        // The LinkedHashMap keeps insertion order, so keys are written in the order they were put,
        // and values are written as is, without any escaping.
        config.forEach((k, v) -> text.append(k).append('=').append(v).append('\n'));
        Files.writeString(plugins.resolve("lorlerix-artifactory-plugin.properties"), text.toString());
    }

    public void write(String path, byte[] content) throws IOException {
        // path is relative to data; its first segment is a repository key or a cache folder.
        Path file = data.resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, content);
        // Older than any validation written in the same second.
        Files.setLastModifiedTime(file, FileTime.fromMillis(System.currentTimeMillis() - 60_000));
    }

    public String property(String repoKey, String path, String key) {
        return repositories.getProperty(RepoPathFactory.create(repoKey, path), key);
    }

    public static RepoPath path(String repoKey, String path) {
        return RepoPathFactory.create(repoKey, path);
    }

    /** The inventory the scanning server keeps, as saved in its data folder. */
    public String inventory() throws IOException {
        // Files.readString throws if the scanner server has not written inventory.json yet.
        return Files.readString(scanner.resolve("inventory.json"));
    }

    /**
     * Arguments alternate entry name and content bytes. An odd count fails on the missing content,
     * and a wrong type fails with a ClassCastException. The stream is closed before toByteArray so
     * the archive is complete.
     */
    public static byte[] zip(Object... namesAndContents) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                zip.putNextEntry(new ZipEntry((String) namesAndContents[i]));
                zip.write((byte[]) namesAndContents[i + 1]);
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /**
     * Builds one libraries.json entry keyed by the SHA-1 hex of the content; a null cve gives an
     * empty vulnerabilities array.
     */
    private static String library(byte[] content, String name, String license, String cve) {
        return "{\"sha1\":\"" + DigestUtils.sha1Hex(content) + "\",\"name\":\"" + name + "\",\"description\":\"The " + name
                + " library\",\"homepage\":\"https://example.org/" + name + "\",\"licenses\":[\"" + license + "\"],\"vulnerabilities\":["
                + (cve == null ? "" : "{\"name\":\"" + cve + "\",\"severity\":\"high\",\"score\":7.5}") + "]}";
    }
}
