/*
 * JPA entity in T_NOTIFICATION_QUEUE for a message waiting to be sent asynchronously. It holds the
 * sender, a main target with cc and bcc lists, the subject, the body, a retry count and a list of
 * send-attempt history entries that it owns through cascade. The notification and recipient types
 * are stored as string codes and converted with getInstance. Success is worked out from the
 * history entries, and a blank subject reads back as a localized placeholder. Instances are cached
 * READ_WRITE in the second-level cache, and the admin annotations group the fields into a target
 * group, a contents group and a read-only history tab.
 */
package io.lanrara.common.notification.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.notification.service.type.NotificationType;
import io.lanrara.common.notification.service.type.RecipientType;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationCollection;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.presentation.client.VisibilityEnum;
import org.dalnovan.common.util.BLCMessageUtils;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_NOTIFICATION_QUEUE")
@Description(
        name = "메시지 큐",
        comment = "메시지 발송을 비동기로 처리하는 경우 비동기 처리할 메시지에 대한 정보"
)
@Cache(
        usage = CacheConcurrencyStrategy.READ_WRITE,
        region = "blNotificationElements"
)
@AdminPresentationClass(
        friendlyName = "NotificationQueueImpl",
        additionalCustomCriteria = "ADMIN_CRITERIA_NOTIFICATION",
        populateToOneFields = PopulateToOneFieldsEnum.TRUE
)
public class NotificationQueueImpl implements NotificationQueue {
    private static final long serialVersionUID = 1L;

    @Id
    @Description(
            name = "ID",
            comment = "시퀀스 ID"
    )
    @IdGenerator(value = "NotificationQueue", columnName = "QUEUE_ID")
    protected Long id;

    /**
     * @see io.lanrara.common.notification.service.type.NotificationType
     */
    @Column(name = "NOTIFICATION_TYPE")
    @AdminPresentation(
            friendlyName = "NotificationTemplateImpl_NotificationType",
            order = 1000,
            gridOrder = 1000,
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
            broadleafEnumeration = "io.lanrara.common.notification.service.type.NotificationType",
            prominent = true,
            requiredOverride = RequiredOverride.REQUIRED,
            tooltip = "NotificationTemplateImpl_NotificationType_Tooltip"
    )
    protected String notificationType;

    /**
     * Stored and returned as a free string, with no enum conversion in this class.
     */
    @Column(name = "ENDPOINT_TYPE")
    @AdminPresentation(
            friendlyName = "NotificationQueueImpl_EndpointType",
            order = 1200,
            tooltip = "NotificationQueueImpl_EndpointType_Tooltip"
    )
    protected String endpointType;

    /**
     * This can be null on a new queue; nothing in this class increments it.
     */
    @Column(name = "RETRY_COUNT")
    @AdminPresentation(
            friendlyName = "NotificationQueueImpl_RetryCount",
            order = 1500,
            tooltip = "NotificationQueueImpl_RetryCount_Tooltip"
    )
    protected Integer retryCount;

    /**
     * The admin form requires the sender, but the column mapping does not.
     */
    @Column(name = "SENDER")
    @AdminPresentation(
            friendlyName = "NotificationQueueImpl_Sender",
            order = 2000,
            gridOrder = 1000,
            prominent = true,
            requiredOverride = RequiredOverride.REQUIRED,
            tooltip = "NotificationQueueImpl_Sender_Tooltip"
    )
    protected String sender;

    /**
     * Holds the RecipientType code; the enum getter and setter below convert it.
     */
    @Column(name = "RECIPIENT_TYPE")
    @AdminPresentation(
            friendlyName = "NotificationQueueImpl_RecipientType",
            order = 2500,
            tooltip = "NotificationQueueImpl_RecipientType_Tooltip",
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
            broadleafEnumeration = "io.lanrara.common.notification.service.type.RecipientType"
    )
    protected String recipientType;

    /**
     * A single main address. Its group order of 100_000 places the target group before the
     * contents group at 200_000.
     */
    @Column(name = "TARGET")
    @AdminPresentation(
            friendlyName = "NotificationQueueImpl_Target",
            order = 3000,
            gridOrder = 2000,
            group = "NotificationQueueImpl_Target_Group",
            groupOrder = 100_000,
            prominent = true,
            requiredOverride = RequiredOverride.REQUIRED
    )
    protected String target;

    /**
     * The whole array is mapped to one column of length 2000, so the stored form of every cc
     * address together must fit within that limit.
     */
    @Column(name = "CC_TARGET", length = 2000)
    @AdminPresentation(
            friendlyName = "NotificationQueueImpl_CCTarget",
            order = 4000,
            gridOrder = 3000,
            group = "NotificationQueueImpl_Target_Group",
            groupOrder = 100_000,
            prominent = true,
            tooltip = "NotificationQueueImpl_CCTarget_Tooltip"
    )
    protected String[] ccTarget;

    /**
     * This follows the same single-column rule and 2000 limit as ccTarget.
     */
    @Column(name = "BCC_TARGET", length = 2000)
    @AdminPresentation(
            friendlyName = "NotificationQueueImpl_BCCTarget",
            order = 5000,
            gridOrder = 4000,
            group = "NotificationQueueImpl_Target_Group",
            groupOrder = 100_000,
            prominent = true,
            tooltip = "NotificationQueueImpl_BCCTarget_Tooltip"
    )
    protected String[] bccTarget;

    /**
     * The subject is marked prominent but is hidden in the admin grid. The stored value may be
     * blank; only getSubject substitutes a placeholder.
     */
    @Column(name = "SUBJECT")
    @AdminPresentation(
            friendlyName = "NotificationQueueImpl_Subject",
            order = 6000,
            gridOrder = 5000,
            group = "NotificationQueueImpl_Contents_Group",
            groupOrder = 200_000,
            prominent = true,
            visibility = VisibilityEnum.GRID_HIDDEN
    )
    protected String subject;

    /**
     * The admin edits the body with the basic HTML editor. The stored text goes into a
     * Text-annotated column.
     */
    @Text
    @Column(name = "MESSAGE_BODY")
    @AdminPresentation(
            friendlyName = "NotificationQueueImpl_MessageBody",
            order = 7000,
            gridOrder = 6000,
            group = "NotificationQueueImpl_Contents_Group",
            groupOrder = 200_000,
            fieldType = SupportedFieldType.HTML_BASIC,
            tooltip = "NotificationQueueImpl_MessageBody_Tooltip"
    )
    protected String messageBody;

    /**
     * Free-form text that this class never parses; its format is up to the code that writes and
     * reads it.
     */
    @Text
    @Column(name = "ADD_ATTRIBUTES")
    protected String additionalAttributes;

    /**
     * The history side owns the foreign key through its notificationQueue field, so each entry
     * must point back to this queue. CascadeType.ALL carries persist, merge and remove down to the
     * entries. orphanRemoval deletes entries that are taken out of the list. BatchSize 50 loads
     * the histories for up to 50 queues in one query. The list starts empty, so adding entries to
     * a new instance works.
     */
    @OneToMany(
            mappedBy = "notificationQueue",
            targetEntity = NotificationQueueHistoryImpl.class,
            cascade = {CascadeType.ALL},
            orphanRemoval = true
    )
    @BatchSize(size = 50)
    @AdminPresentationCollection(
            friendlyName = "NotificationQueueHistory_NotificationQueueHistories",
            readOnly = true,
            tab = "NotificationQueueHistory_Tab_MessageQueueHistories",
            tabOrder = 20_000
    )
    protected List<NotificationQueueHistory> notificationQueueHistories = new ArrayList<>();


    @Override
    public NotificationType getNotificationType() {
        // A null code stays null; any other code is looked up with getInstance.
        return notificationType == null ? null : NotificationType.getInstance(NotificationType.class, notificationType);
    }

    @Override
    public void setNotificationType(NotificationType notificationType) {
        // A null enum clears the column; any other value stores its getType() code.
        this.notificationType = notificationType == null ? null : notificationType.getType();
    }

    @Override
    public RecipientType getRecipientType() {
        return recipientType == null ? null : RecipientType.getInstance(RecipientType.class, recipientType);
    }

    @Override
    public void setRecipientType(RecipientType recipientType) {
        this.recipientType = recipientType == null ? null : recipientType.getType();
    }

    @Override
    public Boolean isSuccess() {
        // Returns true if any history entry reports success, and false for a null or empty list.
        // For example, entries of failed, failed and succeeded give true, because one retry
        // worked.
        return CollectionUtils.emptyIfNull(notificationQueueHistories).stream().anyMatch(NotificationQueueHistory::isSuccess);
    }

    @Override
    public String getSubject() {
        // A null, empty or whitespace-only subject returns the localized message for the
        // no-subject key, while the field itself stays blank. Copying getSubject() into another
        // queue therefore stores the placeholder text as a real subject.
        return StringUtils.isBlank(subject) ? BLCMessageUtils.getMessage("global.message.notification.queue.no.subject") : subject;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getEndpointType() {
        return endpointType;
    }

    @Override
    public Integer getRetryCount() {
        return retryCount;
    }

    @Override
    public String getSender() {
        return sender;
    }

    @Override
    public String getTarget() {
        return target;
    }

    @Override
    public String[] getCcTarget() {
        return ccTarget;
    }

    @Override
    public String[] getBccTarget() {
        return bccTarget;
    }

    @Override
    public String getMessageBody() {
        return messageBody;
    }

    @Override
    public String getAdditionalAttributes() {
        return additionalAttributes;
    }

    @Override
    public List<NotificationQueueHistory> getNotificationQueueHistories() {
        // This returns the live mapped list, so removing an entry from it deletes that row at
        // flush through orphanRemoval.
        return notificationQueueHistories;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setEndpointType(final String endpointType) {
        this.endpointType = endpointType;
    }

    @Override
    public void setRetryCount(final Integer retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public void setSender(final String sender) {
        this.sender = sender;
    }

    @Override
    public void setTarget(final String target) {
        this.target = target;
    }

    @Override
    public void setCcTarget(final String[] ccTarget) {
        this.ccTarget = ccTarget;
    }

    @Override
    public void setBccTarget(final String[] bccTarget) {
        this.bccTarget = bccTarget;
    }

    @Override
    public void setSubject(final String subject) {
        this.subject = subject;
    }

    @Override
    public void setMessageBody(final String messageBody) {
        this.messageBody = messageBody;
    }

    @Override
    public void setAdditionalAttributes(final String additionalAttributes) {
        this.additionalAttributes = additionalAttributes;
    }

    @Override
    public void setNotificationQueueHistories(final List<NotificationQueueHistory> notificationQueueHistories) {
        // On a managed entity, change the returned list instead of calling this setter: Hibernate
        // rejects a replaced collection mapped with orphanRemoval at flush.
        this.notificationQueueHistories = notificationQueueHistories;
    }
}
