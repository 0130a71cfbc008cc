package io.lanrara.common.auth.dao;

import io.lanrara.common.auth.domain.AuthClientDetail;
import io.lanrara.common.auth.domain.AuthUser;

/**
 * Lookups, counts and saving of auth users and client details.
 */
public interface AuthUserDao {

    AuthUser findAuthUser(String userId);

    /**
     * Users whose available dates hold now.
     */
    Integer getRegisteredUserCount();

    Integer getRegisteredClientDetailCount();

    AuthClientDetail findAuthClientDetail(String clientDetailId);

    AuthClientDetail createAuthClientDetail();

    AuthClientDetail save(AuthClientDetail detail);

    AuthUser createAuthUser();

    AuthUser save(AuthUser authUser);
}
