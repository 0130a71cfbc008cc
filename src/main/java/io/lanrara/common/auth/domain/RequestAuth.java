package io.lanrara.common.auth.domain;

import io.lanrara.common.auth.service.type.AuthType;

import java.time.LocalDateTime;

import org.dalnovan.common.site.service.type.SiteType;

/**
 * 인증 요청: one pending request (e.g. a one-time password) of a user on a site type.
 */
public interface RequestAuth {

    Long getId();

    void setId(Long id);

    SiteType getSiteType();

    void setSiteType(SiteType siteType);

    AuthType getAuthType();

    void setAuthType(AuthType authType);

    String getUserName();

    void setUserName(String userName);

    /**
     * Where the code was sent (e.g. an email address).
     */
    String getTarget();

    void setTarget(String target);

    String getEncodedUrl();

    void setEncodedUrl(String encodedUrl);

    String getOtpCode();

    void setOtpCode(String otpCode);

    /**
     * When the request was last made; the code expires counted from here.
     */
    LocalDateTime getTouchedDate();

    void setTouchedDate(LocalDateTime touchedDate);
}
