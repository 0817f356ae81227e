/*
 * Reads and writes a plain-text credentials store of user=pass lines. The file and string readers
 * both pass their reader to the private parser and close it afterwards, while saveAccessCreds
 * writes one such line in place of the file's contents.
 */
package org.jalrenor.access.util;

import com.google.common.collect.Maps;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Map;

import javax.annotation.Nonnull;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;

public abstract class AccessCredsFileHelper {

    public static final String ADMIN_DEFAULT_USERNAME = "admin";

    private AccessCredsFileHelper() {}

    @Nonnull
    public static Map<String, String> readAccessCreds(File accessCredsFile) throws IOException {
        // FileReader without an explicit charset reads with the platform default charset.
        try (FileReader reader = new FileReader(accessCredsFile)) {
            return readAccessCreds(reader);
        }
    }

    @Nonnull
    public static Map<String, String> readAccessCreds(String accessCreds) throws IOException {
        try (StringReader reader = new StringReader(accessCreds)) {
            return readAccessCreds(reader);
        }
    }

    private static Map<String, String> readAccessCreds(Reader reader) throws IOException {
        Map<String, String> result = Maps.newHashMap();
        BufferedReader bufferedReader = new BufferedReader(reader);
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            // Lines that are empty or only whitespace are skipped, not rejected.
            if (StringUtils.isNotBlank(line)) {
                // Splitting on the first '=' only, so "a=b=c" gives user "a" and pass "b=c", while a
                // line without '=' gives one part and is rejected.
                String[] creds = line.split("=", 2);
                if (creds.length != 2) {
                    throw new IllegalArgumentException("Illegal credentials file - each line is expected to be in the format: user=pass");
                }
                // A repeated user name overwrites the earlier entry, so the last line for that
                // name wins.
                result.put(creds[0], creds[1]);
            }
        }
        return result;
    }

    public static void saveAccessCreds(File credsFile, String username, CharSequence password) throws IOException {

        // Missing parent directories are created first so the write does not fail for lack of
        // them.
        FileUtils.forceMkdir(credsFile.getParentFile());

        String accessCreds = username + "=" + password;
        // Only this one line is written, so a later readAccessCreds on the file returns a
        // one-entry map.
        FileUtils.writeStringToFile(credsFile, accessCreds);
    }
}
