package io.lanrara.common.auth.domain;

import io.lanrara.common.jpa.domain.template.AvailableDatetime;

/**
 * 인증 사용자: registered while its available dates hold.
 */
public interface AuthUser extends AvailableDatetime {

    Long getId();

    void setId(Long id);

    String getUserId();

    void setUserId(String userId);
}
