/*
 * Template that weaves the creation audit fields (time, user id and user type) into entities
 * implementing AuditCreated. The fields are stored in one embedded AuditableCreated. Every
 * accessor goes through auditableCreated(), so the first read or write on an instance whose
 * embeddable is null creates an empty one.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.annotation.TemplateClass;
import io.lanrara.common.jpa.domain.type.AuditUserType;

import java.time.LocalDateTime;

import javax.persistence.Embedded;

/**
 * Keeps the creation audit columns in the AuditableCreated embeddable. Hibernate leaves the
 * embeddable null when all its columns are null, so the accessors create it on demand.
 */
@TemplateClass(AuditCreated.class)
public class AuditCreatedImpl implements AuditCreated, EnhancedTemplate {

    /**
     * This field may be null after a load, so read it only through auditableCreated(). Reading it
     * directly can throw a NullPointerException.
     */
    @Embedded
    protected AuditableCreated auditableCreated;

    /**
     * Creates the embeddable on first use and then always returns the same instance. On an empty
     * row, each getter returns null instead of failing.
     */
    protected AuditableCreated auditableCreated() {
        if (auditableCreated == null) {
            auditableCreated = new AuditableCreated();
        }
        return auditableCreated;
    }

    @Override
    public LocalDateTime getCreatedAt() {
        return auditableCreated().getCreatedAt();
    }

    @Override
    public void setCreatedAt(LocalDateTime createdAt) {
        auditableCreated().setCreatedAt(createdAt);
    }

    @Override
    public Long getCreatedBy() {
        return auditableCreated().getCreatedBy();
    }

    @Override
    public void setCreatedBy(Long createdBy) {
        auditableCreated().setCreatedBy(createdBy);
    }

    @Override
    public AuditUserType getCreatedByUserType() {
        return auditableCreated().getCreatedByUserType();
    }

    @Override
    public void setCreatedByUserType(AuditUserType createdByUserType) {
        auditableCreated().setCreatedByUserType(createdByUserType);
    }
}
