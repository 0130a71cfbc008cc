// Stand-in for the framework's base checked exception.
package org.dalnovan.common.exception;

/**
 * Unlike the framework's exception, this stub has no no-argument constructor.
 */
public class BroadleafException extends Exception {

    private static final long serialVersionUID = 1L;

    public BroadleafException(String message) {
        super(message);
    }

    public BroadleafException(String message, Throwable cause) {
        super(message, cause);
    }

    public BroadleafException(Throwable cause) {
        super(cause);
    }
}
