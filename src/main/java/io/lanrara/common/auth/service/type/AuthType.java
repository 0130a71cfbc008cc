/*
 * Declares the kinds of auth request as an extensible enumeration; each constant registers itself
 * with EnumType under its type string, so getInstance(AuthType.class, "ONETIME_PASSWORD") finds
 * it.
 */
package io.lanrara.common.auth.service.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * 인증 요청 방식.
 */
public class AuthType extends EnumType<AuthType> {
    private static final long serialVersionUID = 1L;

    public static final AuthType ONETIME_PASSWORD = new AuthType(1, "ONETIME_PASSWORD", "One-time password", "일회용 비밀번호", "platform.type.common.auth.type.onetime.password");

    /**
     * A type string registered earlier keeps its first instance, because registration uses
     * putIfAbsent.
     */
    public AuthType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
