package io.lanrara.common.auth.service;

import io.lanrara.common.auth.domain.RequestAuth;
import io.lanrara.common.auth.service.type.AuthType;
import io.lanrara.common.notification.service.type.NotificationType;

import org.dalnovan.common.site.service.type.SiteType;

/**
 * Request auths (one per site type, auth type and user name) and the delivery of their codes.
 */
public interface RequestAuthService {

    /**
     * Creates or renews the user's one-time password request and sends the code to the target.
     *
     * @return the saved request, null when the user name, target or type is missing
     */
    RequestAuth requestOneTimePassword(SiteType siteType, String userName, String target, NotificationType notificationType);

    RequestAuth findRequestAuthByUserName(SiteType siteType, AuthType authType, String userName);

    void removeRequestAuth(RequestAuth requestAuth);

    /**
     * Number of digits of a one-time password.
     */
    int getOtpLength();

    /**
     * Minutes a one-time password can be used after the request.
     */
    int getTimeToUseOtpCode();
}
