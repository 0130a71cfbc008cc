/*
 * Contract for client details: a generated id and a client identifier.
 */
package io.lanrara.common.auth.domain;

/**
 * 인증 클라이언트 정보.
 */
public interface AuthClientDetail {

    Long getId();

    void setId(Long id);

    String getClientId();

    void setClientId(String clientId);
}
