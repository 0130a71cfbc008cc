/*
 * JPA entity for one batch scheduler node. It holds an id, start and last-checked timestamps, a
 * name, a site type, a description, an active flag and a hostname, all mapped to T_SCHEDULER_NODE.
 * Joined inheritance and a read-write second-level cache apply to it. The site type is stored as
 * its string type code and rebuilt as a SiteType when read. Every field with an admin presentation
 * is read-only except the description.
 */
package io.lanrara.common.scheduler.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.presentation.client.VisibilityEnum;
import org.dalnovan.common.site.service.type.SiteType;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * With JOINED inheritance, any subclass entity keeps its extra columns in its own table, joined to
 * this one on the key.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blStandardElements")
@Table(name = "T_SCHEDULER_NODE")
@Description(name = "배치 서버 노드 관리", comment = "배치 서버가 Startup 될 때 고유의 Node ID를 발부하고 이를 관리한다.")
public class SchedulerNodeImpl implements SchedulerNode {

    private static final long serialVersionUID = 1L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "SchedulerNodeId", columnName = "NODE_ID")
    protected Long id;

    @Column(name = "STARTED_DATE")
    @AdminPresentation(friendlyName = "SchedulerNodeImpl_startedDate", order = 100, visibility = VisibilityEnum.GRID_HIDDEN, prominent = true, fieldType = SupportedFieldType.DATE, defaultValue = "today", readOnly = true)
    protected LocalDateTime startedDate;

    @Column(name = "CHECKED_DATE")
    @AdminPresentation(friendlyName = "SchedulerNodeImpl_checkedDate", order = 200, visibility = VisibilityEnum.GRID_HIDDEN, readOnly = true)
    protected LocalDateTime checkedDate;

    /**
     * Declared non-null, so a node must be given a name before it is saved.
     */
    @Column(name = "NODE_NAME", nullable = false)
    @AdminPresentation(friendlyName = "SchedulerNodeImpl_name", order = 300, gridOrder = 300, prominent = true, readOnly = true)
    protected String name;

    /**
     * Holds only the SiteType's type code; getSiteType and setSiteType convert between the two
     * forms.
     */
    @Column(name = "NODE_TYPE")
    @AdminPresentation(friendlyName = "SchedulerNodeImpl_siteType", order = 400, gridOrder = 400, prominent = true, readOnly = true)
    protected String siteType;

    @Column(name = "NODE_DESC")
    @AdminPresentation(friendlyName = "SchedulerNodeImpl_description", order = 500, visibility = VisibilityEnum.GRID_HIDDEN, prominent = true)
    protected String description;

    /**
     * The column may hold null; isActive reads null as false, while getActive returns the raw
     * value.
     */
    @Column(name = "ACTIVE")
    @AdminPresentation(friendlyName = "SchedulerNodeImpl_isActive", order = 600, gridOrder = 600, prominent = true, defaultValue = "false", readOnly = true)
    protected Boolean active;

    @Column(name = "HOSTNAME")
    @AdminPresentation(friendlyName = "SchedulerNodeImpl_hostname", order = 700, gridOrder = 700, prominent = true, readOnly = true)
    protected String hostname;

    @Override
    public SiteType getSiteType() {
        // A null column yields null; otherwise the registered SiteType matching the stored code is
        // looked up.
        return (siteType == null) ? null : SiteType.getInstance(SiteType.class, siteType);
    }

    @Override
    public void setSiteType(SiteType siteType) {
        // Passing null clears the stored code instead of failing on getType.
        this.siteType = (siteType == null) ? null : siteType.getType();
    }

    @Override
    public Boolean isActive() {
        // Never returns null: a row whose ACTIVE is NULL reads as false here.
        return active == null ? false : active;
    }

    @Override
    public void setActive(Boolean active) {
        this.active = active;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public LocalDateTime getStartedDate() {
        return startedDate;
    }

    @Override
    public LocalDateTime getCheckedDate() {
        return checkedDate;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Unlike isActive, this returns the stored value as is, so it can be null.
     */
    public Boolean getActive() {
        return active;
    }

    @Override
    public String getHostname() {
        return hostname;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setStartedDate(final LocalDateTime startedDate) {
        this.startedDate = startedDate;
    }

    @Override
    public void setCheckedDate(final LocalDateTime checkedDate) {
        this.checkedDate = checkedDate;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setDescription(final String description) {
        this.description = description;
    }

    @Override
    public void setHostname(final String hostname) {
        this.hostname = hostname;
    }
}
