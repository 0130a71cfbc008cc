/*
 * Persists one attribute of a job trigger in T_JOB_TRIGGER_ATTR, cached READ_WRITE in the same
 * region as the other scheduler entities. Each row points to its trigger through TRIGGER_ID.
 * SchedulerServiceImpl copies the trigger's attributes into the Quartz JobDataMap by name, so a
 * repeated name keeps only one value there.
 */
package io.lanrara.common.scheduler.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * name and value are woven in from the Attribute template.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_JOB_TRIGGER_ATTR")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blStandardElements")
@Description(name = "배치 잡 속성", comment = "잡 실행 시 전달되는 속성")
@Getter
@Setter
public class JobTriggerAttributeImpl implements JobTriggerAttribute {

    private static final long serialVersionUID = 1L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "JobTriggerAttributeId", columnName = "JOB_TRIGGER_ATTR_ID")
    protected Long id;

    /**
     * optional = false makes the association mandatory, so an attribute cannot be saved without
     * its trigger.
     */
    @ManyToOne(targetEntity = JobTriggerImpl.class, optional = false)
    @JoinColumn(name = "TRIGGER_ID")
    @Description(name = "배치 잡", comment = "속성이 속한 배치 잡")
    protected JobTrigger jobTrigger;
}
