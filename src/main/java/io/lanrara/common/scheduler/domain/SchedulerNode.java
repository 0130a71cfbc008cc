/*
 * Describes a scheduler node record: its identity, site type, name, host name, active flag, start
 * and last-checked dates, and a free-text description. JobTrigger.isPaused compares a node's name
 * with this machine's MAC address to decide whether a pinned trigger runs here.
 */
package io.lanrara.common.scheduler.domain;

import java.io.Serializable;
import java.time.LocalDateTime;

import org.dalnovan.common.site.service.type.SiteType;

public interface SchedulerNode extends Serializable {

    public Long getId();

    public void setId(Long id);

    public LocalDateTime getStartedDate();

    public void setStartedDate(LocalDateTime startedDate);

    public SiteType getSiteType();

    public void setSiteType(SiteType siteType);

    public String getName();

    public void setName(String name);

    public String getHostname();

    public void setHostname(String hostname);

    /**
     * A Boolean wrapper, so the flag may be null as well as true or false.
     */
    public Boolean isActive();

    public void setActive(Boolean active);

    public LocalDateTime getCheckedDate();

    public void setCheckedDate(LocalDateTime checkedDate);

    public String getDescription();

    public void setDescription(String description);
}
