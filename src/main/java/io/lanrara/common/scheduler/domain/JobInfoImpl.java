/*
 * Maps a batch job definition to table T_JOB_INFO with JOINED inheritance, a READ_WRITE
 * second-level cache in region blStandardElements, and ids from the JobInfoId generator. The job
 * name and the job class name are both required columns. BatchDaoImpl finds a job by its class
 * name through the field constant that FieldNameConstants generates.
 */
package io.lanrara.common.scheduler.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldNameConstants;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_JOB_INFO")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blStandardElements")
@Description(name = "배치 잡 정보", comment = "배치 잡 이름과 실행 클래스")
@Getter
@Setter
@FieldNameConstants
public class JobInfoImpl implements JobInfo {

    private static final long serialVersionUID = 1L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "JobInfoId", columnName = "JOB_INFO_ID")
    protected Long id;

    @Column(name = "JOB_NAME", nullable = false)
    @Description(name = "이름", comment = "잡 이름")
    protected String name;

    /**
     * SchedulerServiceImpl loads this name with Class.forName, and the class must be a Quartz Job
     * subclass or scheduling fails.
     */
    @Column(name = "JOB_CLASS_NAME", nullable = false)
    @Description(name = "잡 클래스", comment = "Quartz Job 클래스 이름")
    protected String jobClassName;
}
