package io.lanrara.common.exception;

/**
 * Checked exception of the library whose message is an error type string.
 */
public class ErrorTypeException extends Exception {

    private static final long serialVersionUID = 1L;

    public ErrorTypeException(String message) {
        super(message);
    }

    public ErrorTypeException(String message, Throwable cause) {
        super(message, cause);
    }
}
