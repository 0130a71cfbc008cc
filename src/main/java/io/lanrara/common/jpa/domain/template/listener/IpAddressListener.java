/*
 * JPA entity listener that runs before insert and before update. When the entity is an IpAddress
 * whose address is still null and the call happens during a servlet request, it fills the address
 * with that request's remote address.
 */
package io.lanrara.common.jpa.domain.template.listener;

import io.lanrara.common.jpa.domain.template.IpAddress;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Gives an IpAddress entity saved during a web request without an IP address the request's remote
 * address.
 */
public class IpAddressListener {

    @PrePersist
    @PreUpdate
    public void setIpAddress(Object entity) {
        // An address the caller has already set is never overwritten, and neither is one filled on
        // an earlier save.
        if (entity instanceof IpAddress && ((IpAddress) entity).getIpAddress() == null) {
            RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
            // Outside a servlet request, for example on a background thread, the attributes are
            // null or of another kind, and the entity is left with a null address.
            if (attributes instanceof ServletRequestAttributes) {
                HttpServletRequest request = ((ServletRequestAttributes) attributes).getRequest();
                ((IpAddress) entity).setIpAddress(request.getRemoteAddr());
            }
        }
    }
}
