package io.lanrara.common.otp.form;

import lombok.Getter;
import lombok.Setter;

/**
 * Request of a one-time password: the user, where to send it and how (a NotificationType type).
 */
@Getter
@Setter
public class OneTimePasswordRequestForm {
    private String userName;
    private String target;
    private String messageType;
}
