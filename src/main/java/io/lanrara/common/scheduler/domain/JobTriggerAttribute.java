package io.lanrara.common.scheduler.domain;

import io.lanrara.common.jpa.domain.template.Attribute;

import java.io.Serializable;

/**
 * A name/value pair handed to the trigger's job in its job data.
 */
public interface JobTriggerAttribute extends Attribute, Serializable {

    Long getId();

    void setId(Long id);

    JobTrigger getJobTrigger();

    void setJobTrigger(JobTrigger jobTrigger);
}
