package org.jalrenor.access.user;

/**
 * A utility class that holds the names of the password encoder types
 *
 */
public final class EncoderType {

    /**
     * Separator placed between the parts of an encoded password value.
     */
    public static final String DELIMITER = "$";
    public static final String ARGON     = "argon";

    public static final String MD5    = "md5";
    public static final String BCRYPT = "bcrypt";
    public static final String SCRYPT = "scrypt";

    private EncoderType() {
        // Only static usage
    }

}
