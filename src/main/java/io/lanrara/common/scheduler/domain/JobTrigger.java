/*
 * Describes a scheduled batch trigger: a named cron expression bound to a job and a site type. It
 * may be pinned to a scheduler node and carries named attributes and run history. Soft-delete and
 * availability dates come from its mixed-in templates. The default isPaused combines node,
 * activity, end date and site checks to decide whether the trigger is skipped for a given site.
 */
package io.lanrara.common.scheduler.domain;

import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.util.IpAddressUtil;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.site.service.type.SiteType;

public interface JobTrigger extends Serializable, SoftDelete, AvailableDatetime {

    public Long getId();

    public void setId(Long id);

    public String getName();

    public void setName(String name);

    public String getCronExpression();

    public void setCronExpression(String cronExpression);

    public SiteType getSiteType();

    public void setSiteType(SiteType siteType);

    public JobInfo getJobInfo();

    public void setJobInfo(JobInfo jobInfo);

    /**
     * 입력 기간 시작 일자를 반환한다.
     *
     * @return 기간 시작 일자
     */
    public LocalDateTime getActiveAvailableAt();

    /**
     * 입력 기간 종료 일자를 반환한다.
     *
     * @return 기간 종료 일자
     */
    public LocalDateTime getActiveAvailableUntil();

    public LocalDateTime getModifiedDate();

    public void setModifiedDate(LocalDateTime modifiedDate);

    public LocalDateTime getNextFireDate();

    public void setNextFireDate(LocalDateTime nextFireDate);

    public Map<String, JobTriggerAttribute> getJobTriggerAttributes();

    public void setJobTriggerAttributes(Map<String, JobTriggerAttribute> jobTriggerAttributes);

    public List<JobTriggerHistory> getJobTriggerHistories();

    public void setJobTriggerHistories(List<JobTriggerHistory> jobTriggerHistories);

    /**
     * A null node leaves the trigger runnable on any machine as far as isPaused is concerned.
     */
    public SchedulerNode getSchedulerNode();

    public void setSchedulerNode(SchedulerNode schedulerNode);

    /**
     * Paused when any of these holds: a node is set whose name differs from this machine's MAC
     * address, isActive is false, the active end date has passed, or the site type code differs
     * from the given one. Example: an active trigger with no node, no end date (read as a hundred
     * years ahead) and the same site type is not paused.
     */
    default public Boolean isPaused(SiteType siteType) {
        return (getSchedulerNode() != null && !StringUtils.equals(getSchedulerNode().getName(), IpAddressUtil.getMacAddress()))
            || !isActive()
            || (getActiveAvailableUntil() != null && getActiveAvailableUntil().isBefore(LocalDateTime.now()))
            || !StringUtils.equals(getSiteType().getType(), siteType.getType());
    }
}
