/*
 * Template woven into entities implementing AuditByAdmin. It supplies the AUDIT_DESC column that
 * holds the reason an administrator gave for a change, along with its accessors.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.TemplateClass;

import javax.persistence.Column;

@TemplateClass(AuditByAdmin.class)
public class AuditByAdminImpl implements AuditByAdmin, EnhancedTemplate {

    @Column(name = "AUDIT_DESC")
    @Description(name = "변경 사유", comment = "관리자가 남긴 변경 사유")
    protected String auditDescription;

    @Override
    public String getAuditDescription() {
        return auditDescription;
    }

    @Override
    public void setAuditDescription(String auditDescription) {
        this.auditDescription = auditDescription;
    }
}
