package org.jalrenor.common;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

/**
 * Runs code that throws checked exceptions where only unchecked ones may pass. Runtime exceptions pass as they
 * are; checked ones are wrapped (the target of an InvocationTargetException is unwrapped first).
 */
public final class ExceptionUtils {

    private ExceptionUtils() {
    }

    public static <T> T wrapException(Callable<T> callable) {
        return wrapException(callable, RuntimeException.class);
    }

    public static <T> T wrapException(Callable<T> callable, Class<? extends RuntimeException> wrapWith) {
        return wrapException(callable, wrapWith, null, null);
    }

    /**
     * @param message the wrapping exception's message; when null the cause's message is used
     * @param context appended to the message in brackets when not null, e.g. the called method
     */
    public static <T> T wrapException(Callable<T> callable, Class<? extends RuntimeException> wrapWith,
            String message, String context) {
        try {
            return callable.call();
        } catch (RuntimeException e) {
            // Runtime exceptions pass through unwrapped; this catch must stay before the one for
            // Exception.
            throw e;
        } catch (Exception e) {
            // A reflective call reports the real error as its cause; an InvocationTargetException
            // without a cause is kept as it is.
            Throwable cause = e instanceof InvocationTargetException && e.getCause() != null ? e.getCause() : e;
            // For example, message "Load failed" with context "read()" gives "Load failed
            // [read()]".
            String text = (message != null ? message : cause.getMessage()) + (context != null ? " [" + context + "]" : "");
            throw newException(wrapWith, text, cause);
        }
    }

    /**
     * The wrapper type needs a public (String, Throwable) constructor. Without one, or if the
     * constructor fails, a plain RuntimeException is made.
     */
    private static RuntimeException newException(Class<? extends RuntimeException> type, String message, Throwable cause) {
        try {
            return type.getConstructor(String.class, Throwable.class).newInstance(message, cause);
        } catch (ReflectiveOperationException e) {
            return new RuntimeException(message, cause);
        }
    }
}
