/*
 * JPA entity for the T_JOB_TRIGGER table, using joined inheritance and a read-write second-level
 * cache. Its admin presentation annotations drive how triggers are listed and edited. The site
 * type is stored as its string code and turned back into a SiteType on read. Attributes and
 * history rows are owned collections, mapped by their jobTrigger side, cascaded and
 * orphan-removed. Unset availability dates fall back to now and to a hundred years ahead, and
 * JobTrigger.isPaused reads the end date.
 */
package io.lanrara.common.scheduler.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.comparator.PriorityDescComparator;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationCollection;
import org.dalnovan.common.presentation.AdminPresentationMap;
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.common.presentation.ConfigurationItem;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.ValidationConfiguration;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.presentation.client.VisibilityEnum;
import org.dalnovan.common.presentation.override.AdminPresentationMergeEntry;
import org.dalnovan.common.presentation.override.AdminPresentationMergeOverride;
import org.dalnovan.common.presentation.override.AdminPresentationMergeOverrides;
import org.dalnovan.common.site.service.type.SiteType;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.SortComparator;

@Entity
@Inheritance(strategy =InheritanceType.JOINED)
@Table(name = "T_JOB_TRIGGER")
@Description(name="배치 잡", comment="등록된 배치 잡 정보를 관리한다")
@Cache(usage= CacheConcurrencyStrategy.READ_WRITE, region="blStandardElements")
@AdminPresentationMergeOverrides({
    // Both inherited availability fields become required in the admin form, and availableUntil
    // defaults to today.
    @AdminPresentationMergeOverride(name = "availableAt", mergeEntries = @AdminPresentationMergeEntry(
        propertyType = "requiredOverride", overrideValue = "REQUIRED"
    )),
    @AdminPresentationMergeOverride(name = "availableUntil", mergeEntries = {
        @AdminPresentationMergeEntry(propertyType = "defaultValue", overrideValue = "today"),
        @AdminPresentationMergeEntry(propertyType = "requiredOverride", overrideValue = "REQUIRED")
    })
})
public class JobTriggerImpl implements JobTrigger {

    private static final long serialVersionUID = 1L;

    // The value comes from the JobTriggerId generator and is stored in TRIGGER_ID.
    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "JobTriggerId", columnName = "TRIGGER_ID")
    protected Long id;

    @Column(name = "TRIGGER_NAME", nullable = false)
    @AdminPresentation(friendlyName = "JobTriggerImpl_name", order = 100, gridOrder = 100, prominent = true)
    protected String name;

    // Required both in the column and in the admin form, and loaded eagerly with the trigger. The
    // lookup shows the job's name.
    @ManyToOne(targetEntity = JobInfoImpl.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "JOB_INFO_ID", nullable = false)
    @AdminPresentation(friendlyName = "JobTriggerImpl_jobInfo", order = 200, gridOrder = 200, prominent = true, requiredOverride = RequiredOverride.REQUIRED)
    @AdminPresentationToOneLookup(lookupDisplayProperty = "name")
    protected JobInfo jobInfo;

    // In the admin, the blCronExpressionValidator bean checks this value and reports the
    // invalid-cron message key when it fails.
    @Column(name = "CRON_EXPRESSION", nullable = false)
    @AdminPresentation(friendlyName = "JobTriggerImpl_cronExpression", order = 300, gridOrder = 300, prominent = true,
        validationConfigurations = @ValidationConfiguration(
            validationImplementation = "blCronExpressionValidator",
            configurationItems = {
                @ConfigurationItem(itemName = "errorMessage", itemValue = "error.message.invalid.cron.expression")
            }
        ))
    protected String cronExpression;

    // Holds the SiteType code string; the admin renders it as a choice over that enumeration.
    @Column(name = "SITE_TYPE", nullable = false)
    @AdminPresentation(friendlyName = "JobTriggerImpl_siteType", order = 400, gridOrder = 400, prominent = true, fieldType = SupportedFieldType.BROADLEAF_ENUMERATION, broadleafEnumeration = "org.dalnovan.common.site.service.type.SiteType", requiredOverride = RequiredOverride.REQUIRED)
    protected String siteType;

    // Hidden in every admin view, though it sits in the same group as nextFireDate.
    @Column(name = "MODIFIED_DATE")
    @AdminPresentation(friendlyName = "JobTriggerImpl_modifiedDate", visibility = VisibilityEnum.HIDDEN_ALL, group="JobTriggerImpl_Group_isActive_Action", groupOrder = 200000, fieldType = SupportedFieldType.DATE)
    protected LocalDateTime modifiedDate;

    // Shown in the admin grid and form as a date.
    @Column(name = "NEXT_FIRE_DATE")
    @AdminPresentation(friendlyName = "JobTriggerImpl_nextFireDate", order = 800, gridOrder = 800, prominent = true, group="JobTriggerImpl_Group_isActive_Action", groupOrder = 200000, fieldType = SupportedFieldType.DATE)
    protected LocalDateTime nextFireDate;

    // Keyed by each attribute's name property, with keys typed freely in the admin. Loaded eagerly
    // in batches of 20. Entries removed from the map are deleted, through both orphanRemoval and
    // deleteEntityUponRemove.
    @OneToMany(mappedBy = "jobTrigger", targetEntity = JobTriggerAttributeImpl.class, cascade = {CascadeType.ALL}, orphanRemoval = true, fetch = FetchType.EAGER)
    @MapKey(name = "name")
    @BatchSize(size = 20)
    @AdminPresentationMap(friendlyName = "JobTriggerImpl_jobTriggerAttributes", order = 800, keyPropertyFriendlyName = "JobTriggerImpl_jobTriggerAttributes_key",
        deleteEntityUponRemove = true, forceFreeFormKeys = true)
    protected Map<String, JobTriggerAttribute> jobTriggerAttributes = new HashMap<>();

    // Read-only on its own admin tab, sorted by PriorityDescComparator. As a OneToMany without a
    // fetch setting it loads lazily, in batches of 50.
    @OneToMany(mappedBy = "jobTrigger", targetEntity = JobTriggerHistoryImpl.class, cascade = {CascadeType.ALL}, orphanRemoval = true)
    @BatchSize(size = 50)
    @AdminPresentationCollection(friendlyName = "JobTriggerImpl_jobTriggerHistories", readOnly = true, tab = "JobTriggerImpl_Tab_jobTriggerHistories", tabOrder = 200)
    @SortComparator(PriorityDescComparator.class)
    protected List<JobTriggerHistory> jobTriggerHistories = new ArrayList<>();

    // Only REFRESH cascades, so saving or deleting a trigger never persists or deletes its node.
    @ManyToOne(targetEntity = SchedulerNodeImpl.class, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "NODE_ID")
    @AdminPresentation(friendlyName = "SchedulerImpl_schedulerNode", visibility = VisibilityEnum.GRID_HIDDEN, order = 900, prominent = true)
    @AdminPresentationToOneLookup(lookupDisplayProperty = "name")
    protected SchedulerNode schedulerNode;

    @Override
    public SiteType getSiteType() {
        // A stored code is resolved back to its SiteType instance; a null column stays null.
        return siteType == null ? null : SiteType.getInstance(SiteType.class, siteType);
    }

    @Override
    public void setSiteType(SiteType siteType) {
        // Keeps only the type code so the column stays a plain string.
        this.siteType = siteType == null ? null : siteType.getType();
    }

    @Override
    public LocalDateTime getActiveAvailableAt() {
        // An unset start counts as now, so the trigger is treated as already available.
        return getAvailableAt() == null ? LocalDateTime.now() : getAvailableAt();
    }

    @Override
    public LocalDateTime getActiveAvailableUntil() {
        // An unset end becomes a hundred years from now, so isPaused never treats an open-ended
        // trigger as expired.
        return getAvailableUntil() == null ? LocalDateTime.now().plusYears(100) : getAvailableUntil();
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public JobInfo getJobInfo() {
        return jobInfo;
    }

    @Override
    public String getCronExpression() {
        return cronExpression;
    }

    @Override
    public LocalDateTime getModifiedDate() {
        return modifiedDate;
    }

    @Override
    public LocalDateTime getNextFireDate() {
        return nextFireDate;
    }

    @Override
    public Map<String, JobTriggerAttribute> getJobTriggerAttributes() {
        // Returns the live map, so changes made through it cascade with the trigger.
        return jobTriggerAttributes;
    }

    @Override
    public List<JobTriggerHistory> getJobTriggerHistories() {
        // Returns the live list; added rows cascade with the trigger.
        return jobTriggerHistories;
    }

    @Override
    public SchedulerNode getSchedulerNode() {
        return schedulerNode;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setJobInfo(final JobInfo jobInfo) {
        this.jobInfo = jobInfo;
    }

    @Override
    public void setCronExpression(final String cronExpression) {
        this.cronExpression = cronExpression;
    }

    @Override
    public void setModifiedDate(final LocalDateTime modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    @Override
    public void setNextFireDate(final LocalDateTime nextFireDate) {
        this.nextFireDate = nextFireDate;
    }

    @Override
    public void setJobTriggerAttributes(final Map<String, JobTriggerAttribute> jobTriggerAttributes) {
        this.jobTriggerAttributes = jobTriggerAttributes;
    }

    @Override
    public void setJobTriggerHistories(final List<JobTriggerHistory> jobTriggerHistories) {
        this.jobTriggerHistories = jobTriggerHistories;
    }

    @Override
    public void setSchedulerNode(final SchedulerNode schedulerNode) {
        this.schedulerNode = schedulerNode;
    }
}
