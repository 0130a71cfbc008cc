package io.lanrara.common.enumeration;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.dalnovan.common.util.BLCMessageUtils;

/**
 * Extensible enumeration. Every instance registers itself under its own class and each superclass
 * up to this one, so getInstance finds a value by its type string, also one a caller's subclass
 * defines.
 */
public class EnumType<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final Map<Class<?>, Map<String, EnumType<?>>> TYPES = new ConcurrentHashMap<>();

    private int order;
    private String type;
    private String friendlyType;
    private String description;
    private String messageKey;

    public EnumType(int order, String type, String friendlyType, String description, String messageKey) {
        this.order = order;
        this.type = type;
        this.friendlyType = friendlyType;
        this.description = description;
        this.messageKey = messageKey;
        for (Class<?> clazz = getClass(); clazz != EnumType.class; clazz = clazz.getSuperclass()) {
            TYPES.computeIfAbsent(clazz, key -> new ConcurrentHashMap<>()).putIfAbsent(type, this);
        }
    }

    public EnumType(int order, String type, String friendlyType) {
        this(order, type, friendlyType, friendlyType, null);
    }

    public EnumType(String type, String friendlyType) {
        this(0, type, friendlyType);
    }

    /**
     * Null when the type string is null or not registered for the class. The class is initialised
     * first, so its constants are registered before the lookup.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Class<T> clazz, String type) {
        if (type == null) {
            return null;
        }
        try {
            Class.forName(clazz.getName(), true, clazz.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
        Map<String, EnumType<?>> values = TYPES.get(clazz);
        return values == null ? null : (T) values.get(type);
    }

    public int getOrder() {
        return order;
    }

    public String getType() {
        return type;
    }

    public String getFriendlyType() {
        return friendlyType;
    }

    public String getDescription() {
        return description;
    }

    public String getMessageKey() {
        return messageKey;
    }

    /**
     * The message of the message key in the current locale, else the friendly type.
     */
    public String getTranslatedType() {
        String message = messageKey == null ? null : BLCMessageUtils.getMessage(messageKey);
        return message == null ? friendlyType : message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        return type == null ? ((EnumType<?>) other).type == null : type.equals(((EnumType<?>) other).type);
    }

    @Override
    public int hashCode() {
        return 31 * getClass().hashCode() + (type == null ? 0 : type.hashCode());
    }

    @Override
    public String toString() {
        return type;
    }
}
