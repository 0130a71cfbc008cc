/*
 * Stores one run of a job trigger in T_JOB_TRIGGER_HISTORY, linked to the trigger through
 * TRIGGER_ID, which must be set. Unlike the other scheduler entities here, it has no second-level
 * cache annotation. The start, end and success columns are nullable, so a row may be saved while
 * the end is still unknown. BatchDaoImpl deletes rows by their auditable creation time once they
 * pass the retention days.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * createdAt is woven in through Historical.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_JOB_TRIGGER_HISTORY")
@Description(name = "배치 잡 실행 이력", comment = "배치 잡 실행 결과")
@Getter
@Setter
public class JobTriggerHistoryImpl implements JobTriggerHistory {

    private static final long serialVersionUID = 1L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "JobTriggerHistoryId", columnName = "JOB_TRIGGER_HISTORY_ID")
    protected Long id;

    @ManyToOne(targetEntity = JobTriggerImpl.class, optional = false)
    @JoinColumn(name = "TRIGGER_ID")
    @Description(name = "배치 잡", comment = "실행된 배치 잡")
    protected JobTrigger jobTrigger;

    @Column(name = "START_DATE")
    @Description(name = "시작일시", comment = "실행 시작 일시")
    protected LocalDateTime startDate;

    @Column(name = "END_DATE")
    @Description(name = "종료일시", comment = "실행 종료 일시")
    protected LocalDateTime endDate;

    @Column(name = "SUCCESS")
    @Description(name = "성공 여부", comment = "실행 성공 여부")
    protected Boolean success;

    /**
     * The column is sized for at most 4000 characters.
     */
    @Column(name = "RESULT_MESSAGE", length = 4000)
    @Description(name = "결과 메시지", comment = "실행 결과 메시지")
    protected String message;
}
