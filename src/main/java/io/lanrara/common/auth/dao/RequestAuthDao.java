/*
 * Contract for creating, storing, removing and finding RequestAuth records within a site type,
 * either one at a time by encoded URL or user name, or as a list per user.
 */
package io.lanrara.common.auth.dao;

import io.lanrara.common.auth.domain.RequestAuth;
import io.lanrara.common.auth.service.type.AuthType;

import java.util.List;

import org.dalnovan.common.site.service.type.SiteType;

public interface RequestAuthDao {

    RequestAuth saveRequestAuth(RequestAuth requestAuth);

    void removeRequestAuth(RequestAuth requestAuth);

    RequestAuth findRequestAuthByUrl(SiteType siteType, AuthType authType, String encodedUrl);

    RequestAuth findRequestAuthByUserName(SiteType siteType, AuthType authType, String userName);

    List<RequestAuth> getRequestAuths(SiteType siteType, String userName);

    RequestAuth create();
}
