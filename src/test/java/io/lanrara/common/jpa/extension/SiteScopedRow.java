/*
 * Test entity mapped to T_SITE_SCOPED_ROW with a generated id and a label column, implementing
 * SiteAware and SoftDelete so that code working on those interfaces has a concrete entity to
 * persist.
 */
package io.lanrara.common.jpa.extension;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A caller's entity of the tests: woven with the site reference and the soft-delete flags.
 */
@Entity
@Table(name = "T_SITE_SCOPED_ROW")
public class SiteScopedRow implements SiteAware, SoftDelete {

    private static final long serialVersionUID = 1L;

    /**
     * No setter is offered, so the id is left to persistence, with the IdGenerator annotation
     * naming the generator and its ROW_ID column.
     */
    @Id
    @IdGenerator(value = "SiteScopedRowId", columnName = "ROW_ID")
    protected Long id;

    @Column(name = "LABEL")
    protected String label;

    public Long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
