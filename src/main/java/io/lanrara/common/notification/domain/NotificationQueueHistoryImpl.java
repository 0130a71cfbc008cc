/*
 * JPA entity for a single sending attempt of a NotificationQueue, stored in
 * T_NOTIFICATION_QUEUE_HISTORY with JOINED inheritance and a read-write second-level cache. Lombok
 * generates the getters and setters. The success flag is the one exception: its getter is written
 * by hand, and the created time comes from the woven AuditCreated columns.
 */
package io.lanrara.common.notification.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

/**
 * Created time comes from the woven AuditCreated columns (Historical).
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_NOTIFICATION_QUEUE_HISTORY")
@Description(name = "메시지 큐 발송 이력", comment = "메시지 큐의 발송 시도마다 남기는 공급자와 결과")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blNotificationElements")
@Getter
@Setter
public class NotificationQueueHistoryImpl implements NotificationQueueHistory {
    private static final long serialVersionUID = 1L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "NotificationQueueHistory", columnName = "HISTORY_ID")
    protected Long id;

    /**
     * Many histories reference one queue through the QUEUE_ID foreign key. The target entity is
     * NotificationQueueImpl, because the field type is an interface.
     */
    @ManyToOne(targetEntity = NotificationQueueImpl.class)
    @JoinColumn(name = "QUEUE_ID")
    @Description(name = "메시지 큐", comment = "발송한 메시지 큐")
    protected NotificationQueue notificationQueue;

    @Column(name = "PROVIDER_NAME")
    @Description(name = "공급자", comment = "발송을 처리한 공급자 이름")
    protected String providerName;

    /**
     * The Lombok getter is turned off because, for a Boolean wrapper, Lombok would generate
     * getSuccess(). The interface requires isSuccess(), which is written below.
     */
    @Getter(AccessLevel.NONE)
    @Column(name = "IS_SUCCESS")
    @Description(name = "성공 여부", comment = "발송 성공 여부")
    protected Boolean success;

    @Text
    @Column(name = "RESULT_MESSAGE")
    @Description(name = "결과 메시지", comment = "발송 결과 메시지")
    protected String resultMessage;

    /**
     * Returns the stored value unchanged, so an unset result reads as null rather than false.
     */
    @Override
    public Boolean isSuccess() {
        return success;
    }
}
