package io.lanrara.common.scheduler.domain;

import io.lanrara.common.jpa.domain.template.Historical;

import java.time.LocalDateTime;

/**
 * One run of a job trigger: when it started and ended, whether it succeeded, and its message.
 */
public interface JobTriggerHistory extends Historical {

    JobTrigger getJobTrigger();

    void setJobTrigger(JobTrigger jobTrigger);

    LocalDateTime getStartDate();

    void setStartDate(LocalDateTime startDate);

    LocalDateTime getEndDate();

    void setEndDate(LocalDateTime endDate);

    Boolean getSuccess();

    void setSuccess(Boolean success);

    String getMessage();

    void setMessage(String message);
}
