/*
 * Defines three recipient-selection constants as EnumType values with orders 1 to 3. Each carries
 * a type key, an English friendly name, a Korean description and a message key under
 * platform.type.common.recipient.type.
 */
package io.lanrara.common.notification.service.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * 알림 수신자를 정하는 방법: 관리자, 지정한 수신자, 엔티티 필드의 값.
 */
public class RecipientType extends EnumType<RecipientType> {
    private static final long serialVersionUID = 1L;

    public static final RecipientType ADMIN = new RecipientType(1, "ADMIN", "Admin", "관리자", "platform.type.common.recipient.type.admin");
    public static final RecipientType SPECIFIED = new RecipientType(2, "SPECIFIED", "Specified", "지정한 수신자", "platform.type.common.recipient.type.specified");
    public static final RecipientType ENTITY_FIELD = new RecipientType(3, "ENTITY_FIELD", "Entity field", "엔티티 필드 값", "platform.type.common.recipient.type.entity.field");

    /**
     * All five arguments go unchanged to the EnumType base.
     */
    public RecipientType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
