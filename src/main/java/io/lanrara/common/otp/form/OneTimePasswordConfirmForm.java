package io.lanrara.common.otp.form;

import lombok.Getter;
import lombok.Setter;

/**
 * Confirmation of a one-time password.
 */
@Getter
@Setter
public class OneTimePasswordConfirmForm {
    private String userName;
    private String otpCode;
}
