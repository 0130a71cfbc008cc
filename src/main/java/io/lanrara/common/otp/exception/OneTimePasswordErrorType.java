/*
 * Lists the error types that a one-time password request or confirmation can raise. Each is an
 * EnumType that also carries an HTTP status, read through the Lombok getter. A missing request
 * maps to 400, and a wrong or expired code maps to 401. Every message key is built from the shared
 * PREFIX.
 */
package io.lanrara.common.otp.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import lombok.Getter;

import org.springframework.http.HttpStatus;

public class OneTimePasswordErrorType extends EnumType<OneTimePasswordErrorType> implements ErrorType {
    private static final long serialVersionUID = 1L;

    /**
     * HTTP status code for the error.
     */
    @Getter
    private int status;

    public OneTimePasswordErrorType(String type, String friendlyType, String description, String messageKey, int status) {
        // Every error type passes order 1 to EnumType, so the order does not tell these constants
        // apart.
        super(1, type, friendlyType, description, messageKey);
        this.status = status;
    }

    /**
     * This is a compile-time constant, so it is already set when the constants below build their
     * keys; for example, PREFIX + "wrong.otp" gives platform.message.common.otp.wrong.otp.
     */
    private static final String PREFIX = "platform.message.common.otp.";

    public static final OneTimePasswordErrorType NO_REQUEST_AUTH = new OneTimePasswordErrorType("NO_REQUEST_AUTH",
            "There is no one-time password request.",
            "일회용 비밀번호 요청 정보가 없습니다.",
            PREFIX + "no.request.auth",
            HttpStatus.BAD_REQUEST.value());

    public static final OneTimePasswordErrorType WRONG_OTP = new OneTimePasswordErrorType("WRONG_OTP",
            "The one-time password is wrong.",
            "일회용 비밀번호가 일치하지 않습니다.",
            PREFIX + "wrong.otp",
            HttpStatus.UNAUTHORIZED.value());

    /**
     * Its message key ends in until.time rather than in its type name.
     */
    public static final OneTimePasswordErrorType OPT_UNTILTIME = new OneTimePasswordErrorType("OPT_UNTILTIME",
            "The one-time password has expired.",
            "일회용 비밀번호의 사용 가능 시간이 지났습니다.",
            PREFIX + "until.time",
            HttpStatus.UNAUTHORIZED.value());
}
