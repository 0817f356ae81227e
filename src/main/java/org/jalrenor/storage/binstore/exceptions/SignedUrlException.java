/*
 * Unchecked exception carrying a message and, optionally, the underlying cause.
 */
package org.jalrenor.storage.binstore.exceptions;

public class SignedUrlException extends RuntimeException {
    public SignedUrlException(String s) {
        super(s);
    }

    public SignedUrlException(String s,Throwable e){
        super(s,e);
    }
}
