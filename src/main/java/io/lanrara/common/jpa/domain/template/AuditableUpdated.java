/*
 * Embeddable value holding the update time, the updater id and the updater type. Unlike the
 * creation columns, these carry no updatable = false, so later changes to them reach UPDATE
 * statements. The type accessors convert between AuditUserType and its stored string code, and
 * keep null as null in both directions.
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

/**
 * Embeddable holder for the update audit columns, shown read-only on the Status tab. The tabOrder
 * of Integer.MAX_VALUE sorts that tab last.
 */
@Embeddable
public class AuditableUpdated implements Serializable {

    /**
     * Orders 2000 to 2200 place the update fields after the creation fields, which use 1000 to
     * 1200 on the same Status tab.
     */
    @Column(name = "DATE_UPDATED")
    @Description(name = "수정일", comment = "수정일")
    @AdminPresentation(friendlyName = "AuditableUpdated_UpdatedAt",
        order = 2000,
        readOnly = true,
        modifiableType = ModifiableType.MODIFY_ONLY,
        tab = "Tab_Status",
        tabOrder = Integer.MAX_VALUE)
    protected LocalDateTime updatedAt;

    /**
     * Holds only the numeric id of whoever last updated the row; the kind of user is kept
     * separately in updatedByUserType.
     */
    @Column(name = "UPDATED_BY")
    @Description(name = "수정자", comment = "수정자")
    @AdminPresentation(friendlyName = "AuditableUpdated_UpdatedBy",
        order = 2100,
        readOnly = true,
        modifiableType = ModifiableType.MODIFY_ONLY,
        tab = "Tab_Status",
        tabOrder = Integer.MAX_VALUE)
    protected Long updatedBy;

    /**
     * Stores the AuditUserType code as a string in UPDATED_BY_USER. The enumeration class named
     * here must stay in step with that enum for the admin choice list to resolve.
     */
    @Column(name = "UPDATED_BY_USER")
    @Description(name = "수정자 유형", comment = "수정자가 관리자인지 Customer 인지")
    @AdminPresentation(friendlyName = "AuditableUpdated_UpdatedByUserType",
        order = 2200,
        readOnly = true,
        modifiableType = ModifiableType.MODIFY_ONLY,
        tab = "Tab_Status",
        tabOrder = Integer.MAX_VALUE,
        broadleafEnumeration = "io.lanrara.common.jpa.domain.type.AuditUserType",
        fieldType = SupportedFieldType.BROADLEAF_ENUMERATION)
    protected String updatedByUserType;

    /**
     * Returns null directly when no code is stored; otherwise the code is mapped back to the enum
     * by EnumTypeUtil.getEnumType.
     */
    public AuditUserType getUpdatedByUserType() {
        if (updatedByUserType == null) {
            return null;
        } else {
            return EnumTypeUtil.getEnumType(AuditUserType.class, updatedByUserType);
        }
    }

    /**
     * A null argument clears the column; any other value stores its getType() code, which the
     * getter turns back into the same enum.
     */
    public void setUpdatedByUserType(AuditUserType updatedByUserType) {
        if (updatedByUserType == null) {
            this.updatedByUserType = null;
        } else {
            this.updatedByUserType = updatedByUserType.getType();
        }
    }

    public LocalDateTime getUpdatedAt() {
        return updatedAt;
    }

    public Long getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedAt(final LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUpdatedBy(final Long updatedBy) {
        this.updatedBy = updatedBy;
    }
}
