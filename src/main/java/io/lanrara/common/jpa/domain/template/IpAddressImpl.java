/*
 * Persists the IP address, device type and MAC address columns for entities built from the
 * IpAddress template. It registers IpAddressListener as a JPA entity listener, so JPA invokes that
 * listener's callback methods on lifecycle events of those entities. All three fields are
 * read-only in the Status tab's description group.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.annotation.TemplateClass;
import io.lanrara.common.jpa.domain.template.listener.IpAddressListener;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.type.DeviceType;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EntityListeners;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.client.ModifiableType;

/**
 * 단말기 정보를 담고 있는 entity class
 * ip 주소, mac 주소와 device type 을 제공한다.
 * 등록되거나 수정될 때, ip 정보를 갱신할수 있도록
 * 이 entity class 가 있는 엔티티 클래스가 진입할 때 update 할 수 있도록 하는 방식으로 설계한다.
 */
@TemplateClass(IpAddress.class)
@EntityListeners(IpAddressListener.class)
public class IpAddressImpl implements Serializable, EnhancedTemplate {

    /**
     * Ascending order values of 100000, 100100 and 100200 place the IP address, the device type
     * and then the MAC address.
     */
    @Column(name = "IP_ADDRESS")
    @AdminPresentation(friendlyName = "IpAddressImpl_IpAddress",
        order = 100000,
        tab = "Tab_Status",
        tabOrder = Integer.MAX_VALUE,
        group = "Group_Description",
        groupOrder = 700,
        readOnly = true,
        modifiableType = ModifiableType.MODIFY_ONLY
    )
    protected String ipAddress;

    /**
     * Holds the DeviceType code from getType() as a string, not the enum, and its accessors
     * convert it.
     */
    @Column(name = "DEVICE_TYPE")
    @AdminPresentation(friendlyName = "IpAddressImpl_DeviceType",
        order = 100100,
        tab = "Tab_Status",
        tabOrder = Integer.MAX_VALUE,
        group = "Group_Description",
        groupOrder = 700,
        readOnly = true,
        modifiableType = ModifiableType.MODIFY_ONLY
    )
    protected String deviceType;


    @Column(name = "MAC_ADDRESS")
    @AdminPresentation(friendlyName = "IpAddressImpl_MacAddress",
        order = 100200,
        tab = "Tab_Status",
        tabOrder = Integer.MAX_VALUE,
        group = "Group_Description",
        groupOrder = 700,
        readOnly = true,
        modifiableType = ModifiableType.MODIFY_ONLY
    )
    protected String macAddress;

    /**
     * Passes the stored code, null included, to EnumTypeUtil.getEnumType to recover the enum.
     */
    public DeviceType getDeviceType() {
        return EnumTypeUtil.getEnumType(DeviceType.class, deviceType);
    }

    /**
     * A non-null device type stores its getType() code; null clears the column.
     */
    public void setDeviceType(DeviceType deviceType) {
        if (deviceType != null) {
            this.deviceType = deviceType.getType();
        } else {
            this.deviceType = null;
        }
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setIpAddress(final String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMacAddress(final String macAddress) {
        this.macAddress = macAddress;
    }
}
