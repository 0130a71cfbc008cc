/*
 * Template that gives entities implementing SoftDelete the ARCHIVED and ACTIVE columns. Its
 * getters treat an unset column like the interface defaults.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.TemplateClass;

import javax.persistence.Column;

/**
 * An unset column reads as not archived and as active, as the query extension treats it.
 */
@TemplateClass(SoftDelete.class)
public class SoftDeleteImpl implements SoftDelete, EnhancedTemplate {

    @Column(name = "ARCHIVED")
    @Description(name = "보관 여부", comment = "보관(삭제) 처리 여부")
    protected Boolean archived;

    @Column(name = "ACTIVE")
    @Description(name = "활성 여부", comment = "활성 여부")
    protected Boolean active;

    @Override
    public Boolean isArchived() {
        // Both null and false read as not archived, so only an explicit true marks the row
        // archived.
        return archived != null && archived;
    }

    @Override
    public void setArchived(Boolean archived) {
        this.archived = archived;
    }

    @Override
    public Boolean isActive() {
        // Null reads as active, so only an explicit false deactivates the row.
        return active == null || active;
    }

    @Override
    public void setActive(Boolean active) {
        // The raw value is stored unchanged, so passing null leaves the column null rather than
        // true.
        this.active = active;
    }
}
