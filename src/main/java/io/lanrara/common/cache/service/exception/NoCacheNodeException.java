package io.lanrara.common.cache.service.exception;

import io.lanrara.common.exception.ErrorTypeException;

/**
 * No cache node has the given key; the message is a message key.
 */
public class NoCacheNodeException extends ErrorTypeException {

    private static final long serialVersionUID = 1L;

    public NoCacheNodeException(String messageKey) {
        super(messageKey);
    }
}
