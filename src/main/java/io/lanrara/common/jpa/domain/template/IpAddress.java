/*
 * Declares IP address, MAC address and device type accessors. Their defaults return null, null and
 * DeviceType.UNIDENTIFIED and ignore writes.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.util.type.DeviceType;

import java.io.Serializable;

import org.dalnovan.common.presentation.AdminPresentationClass;

/**
 * IP 정보를 가질 수 있는 클래스
 */
@AdminPresentationClass
public interface IpAddress extends Serializable {
    default String getIpAddress() {
        return null;
    }

    default void setIpAddress(String ipAddress) {

    }

    default String getMacAddress() {
        return null;
    }

    default void setMacAddress(String macAddress) {

    }

    /**
     * Defaults to UNIDENTIFIED rather than null, so callers of a non-overriding implementer still
     * receive a device type.
     */
    default DeviceType getDeviceType() {
        return DeviceType.UNIDENTIFIED;
    }

    default void setDeviceType(DeviceType deviceType) {

    }
}
