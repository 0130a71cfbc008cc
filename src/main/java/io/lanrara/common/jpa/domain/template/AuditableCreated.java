/*
 * Embeddable value holding the creation time, the creator id and the creator type. Every column
 * carries updatable = false, so JPA leaves them out of UPDATE statements and they keep the values
 * written at insert. The creator type is stored as a string code, and its accessors convert it to
 * and from AuditUserType.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.type.AuditUserType;
import io.lanrara.common.util.EnumTypeUtil;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.client.ModifiableType;
import org.dalnovan.common.presentation.client.SupportedFieldType;

@Embeddable
public class AuditableCreated implements Serializable {

    /**
     * A tabOrder of Integer.MAX_VALUE sorts the Status tab after every other tab. The
     * gridOrder of 100000 puts this grid column late.
     */
    @Column(name = "DATE_CREATED", updatable = false)
    @Description(name = "생성일", comment = "생성일")
    @AdminPresentation(friendlyName = "AuditableCreated_CreatedAt",
        order = 1000,
        readOnly = true,
        prominent = true,
        gridOrder = 100000,
        modifiableType = ModifiableType.MODIFY_ONLY,
        tab = "Tab_Status",
        tabOrder = Integer.MAX_VALUE)
    protected LocalDateTime createdAt;

    /**
     * Displayed read-only at order 1100, between the creation time (1000) and the creator type
     * (1200), on the same last-sorted Status tab.
     */
    @Column(name = "CREATED_BY", updatable = false)
    @Description(name = "생성자", comment = "생성자")
    @AdminPresentation(friendlyName = "AuditableCreated_CreatedBy",
        order = 1100,
        readOnly = true,
        modifiableType = ModifiableType.MODIFY_ONLY,
        tab = "Tab_Status",
        tabOrder = Integer.MAX_VALUE)
    protected Long createdBy;

    /**
     * Holds the code from AuditUserType.getType() rather than the enum itself. The admin renders
     * it as a choice from the AuditUserType enumeration named here, so that class name must match
     * the enum's real package.
     */
    @Column(name = "CREATED_BY_USER", updatable = false)
    @Description(name = "생성자 유형", comment = "생성자가 관리자인지 Customer 인지")
    @AdminPresentation(friendlyName = "AuditableCreated_CreatedByUserType",
        order = 1200,
        readOnly = true,
        modifiableType = ModifiableType.MODIFY_ONLY,
        tab = "Tab_Status",
        tabOrder = Integer.MAX_VALUE,
        broadleafEnumeration = "io.lanrara.common.jpa.domain.type.AuditUserType",
        fieldType = SupportedFieldType.BROADLEAF_ENUMERATION)
    protected String createdByUserType;

    /**
     * Turns the stored code back into the enum by passing it, null included, to
     * EnumTypeUtil.getEnumType.
     */
    public AuditUserType getCreatedByUserType() {
        return EnumTypeUtil.getEnumType(AuditUserType.class, createdByUserType);
    }

    /**
     * A null argument clears the column; any other value stores its getType() code. For example,
     * setting CUSTOMER stores CUSTOMER.getType(), which the getter then looks up again.
     */
    public void setCreatedByUserType(AuditUserType createdByUserType) {
        if (createdByUserType == null) {
            this.createdByUserType = null;
        } else {
            this.createdByUserType = createdByUserType.getType();
        }
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    public Long getCreatedBy() {
        return createdBy;
    }

    public void setCreatedAt(final LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedBy(final Long createdBy) {
        this.createdBy = createdBy;
    }
}
