package io.lanrara.common.otp.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A requested one-time password: who asked (user type = site type, user name), how it was sent,
 * the code, the request's encoded URL and the code length.
 */
@Getter
@Setter
public class OneTimePassword implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userType;
    private String userName;
    private String messageType;
    private String otp;
    private String encodedUrl;
    private int otpLength;
}
