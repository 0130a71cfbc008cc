package io.lanrara.common.otp.exception;

import io.lanrara.common.exception.ErrorTypeException;

import lombok.Getter;

/**
 * A one-time password could not be requested or confirmed; the message is the error type string.
 */
public class OneTimePasswordException extends ErrorTypeException {

    private static final long serialVersionUID = 1L;

    @Getter
    private OneTimePasswordErrorType oneTimePasswordErrorType;

    public OneTimePasswordException(OneTimePasswordErrorType oneTimePasswordErrorType) {
        super(oneTimePasswordErrorType.getType());
        this.oneTimePasswordErrorType = oneTimePasswordErrorType;
    }
}
