/*
 * Device kinds as EnumType values; only UNIDENTIFIED is defined here, and further kinds come
 * through the public constructor.
 */
package io.lanrara.common.util.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The kind of device a request came from.
 */
public class DeviceType extends EnumType<DeviceType> {
    /**
     * The last argument is a message key rather than display text.
     */
    public static final DeviceType UNIDENTIFIED = new DeviceType(1, "UNIDENTIFIED", "Unidentified", "Unidentified", "global.type.device.type.unidentified");

    public DeviceType(int order, String type, String name, String description, String messageKey) {
        super(order, type, name, description, messageKey);
    }
}
