/*
 * Template that weaves the update audit fields (time, user id and user type) into entities
 * implementing AuditUpdated. The fields are stored in one embedded AuditableUpdated. Every
 * accessor goes through auditableUpdated(), which creates the embeddable when Hibernate has left
 * it null.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.annotation.TemplateClass;
import io.lanrara.common.jpa.domain.type.AuditUserType;

import java.time.LocalDateTime;

import javax.persistence.Embedded;

/**
 * Keeps the update audit columns in the AuditableUpdated embeddable, created on demand like the
 * creation one.
 */
@TemplateClass(AuditUpdated.class)
public class AuditUpdatedImpl implements AuditUpdated, EnhancedTemplate {

    /**
     * This field may be null after a load, so read it only through auditableUpdated(). Reading it
     * directly can throw a NullPointerException.
     */
    @Embedded
    protected AuditableUpdated auditableUpdated;

    /**
     * Creates the embeddable on first use. On a row whose update columns are all null, each getter
     * therefore returns null instead of throwing.
     */
    protected AuditableUpdated auditableUpdated() {
        if (auditableUpdated == null) {
            auditableUpdated = new AuditableUpdated();
        }
        return auditableUpdated;
    }

    @Override
    public LocalDateTime getUpdatedAt() {
        return auditableUpdated().getUpdatedAt();
    }

    @Override
    public void setUpdatedAt(LocalDateTime updatedAt) {
        auditableUpdated().setUpdatedAt(updatedAt);
    }

    @Override
    public Long getUpdatedBy() {
        return auditableUpdated().getUpdatedBy();
    }

    @Override
    public void setUpdatedBy(Long updatedBy) {
        auditableUpdated().setUpdatedBy(updatedBy);
    }

    @Override
    public AuditUserType getUpdatedByUserType() {
        return auditableUpdated().getUpdatedByUserType();
    }

    @Override
    public void setUpdatedByUserType(AuditUserType updatedByUserType) {
        auditableUpdated().setUpdatedByUserType(updatedByUserType);
    }
}
