package io.lanrara.common.scheduler.domain;

import java.io.Serializable;

/**
 * A batch job: its name and the Quartz job class that runs it.
 */
public interface JobInfo extends Serializable {

    Long getId();

    void setId(Long id);

    String getName();

    void setName(String name);

    String getJobClassName();

    void setJobClassName(String jobClassName);
}
