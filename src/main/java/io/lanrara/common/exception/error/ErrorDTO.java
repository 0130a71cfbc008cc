package io.lanrara.common.exception.error;

import java.io.Serializable;

import lombok.Getter;

/**
 * The error a caller receives: type string, translated message and HTTP status.
 */
@Getter
public class ErrorDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String type;
    private final String message;
    private final int status;

    public ErrorDTO(String type, String message, int status) {
        this.type = type;
        this.message = message;
        this.status = status;
    }
}
