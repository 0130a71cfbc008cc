/*
 * Builds the caller-facing ErrorDTO from an ErrorType's type, translated message and status.
 */
package io.lanrara.common.exception.error;

public class ErrorBuilder {

    public static ErrorDTO getError(ErrorType errorType) {
        return new ErrorDTO(errorType.getType(), errorType.getTranslatedType(), errorType.getStatus());
    }
}
