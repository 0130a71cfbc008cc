/*
 * JPA entity stored in table T_NOTIFICATION_TEMPLATE that describes a reusable message template: a
 * name, a title, a notification type and a description, each exposed to the admin UI through the
 * presentation annotations. JOINED inheritance means subclasses keep their own tables, joined to
 * this one by id. Instances live in the READ_WRITE second-level cache region
 * blNotificationElements. The notification type is kept as its plain string code in the column and
 * is turned back into a NotificationType value on read. NotifyServiceImpl looks templates up by
 * alias and uses the title as the subject of the outgoing message.
 */
package io.lanrara.common.notification.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.notification.service.type.NotificationType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.client.ModifiableType;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 메시지 템플릿 엔티티 클래스
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_NOTIFICATION_TEMPLATE")
@Description(name = "메시지 템플릿",
    comment = "메시지를 발송할 때 사용하는 메시지 템플릿 정보. 실제 템플릿의 HTML 정보는 관리도구에서 Theme.template 을 선택해 지정한다."
)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blNotificationElements")
@AdminPresentationClass(friendlyName = "NotificationTemplateImpl", additionalCustomCriteria = {"ADMIN_CRITERIA_NOTIFICATION"}, populateToOneFields = PopulateToOneFieldsEnum.TRUE)
public class NotificationTemplateImpl implements NotificationTemplate {

    // The primary key value comes from the generator named by the IdGenerator annotation, under
    // the column name TEMPLATE_ID.
    @Id
    @Description(name = "ID",
        comment = "시퀀스 ID"
    )
    @IdGenerator(
        value="NotificationTemplate",
        columnName="TEMPLATE_ID"
    )
    protected Long id;

    // The admin UI requires this field and shows it prominently in the list grid.
    @Column(name = "NOTIFICATION_NAME")
    @AdminPresentation(friendlyName = "NotificationTemplateImpl_Name", order=100,
        prominent = true, gridOrder = 100, requiredOverride = RequiredOverride.REQUIRED)
    protected String name;

    // NotifyServiceImpl copies this title into the message subject, which is then parsed as a
    // template, so it may contain template expressions.
    @Column(name = "NOTIFICATION_TITLE")
    @AdminPresentation(friendlyName = "NotificationTemplateImpl_Title", order=200,
        tooltip="NotificationTemplateImpl_Title_Tooltip")
    protected String title;

    // Only the string code is persisted, while the admin UI edits it as an enumeration of
    // NotificationType. It is indexed and marked ADD_ONLY for admin editing.
    @Column(name = "NOTIFICATION_TYPE")
    @IndexField
    @AdminPresentation(friendlyName = "NotificationTemplateImpl_NotificationType", order=1000,
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
            broadleafEnumeration = "io.lanrara.common.notification.service.type.NotificationType",
            gridOrder = 1000, prominent = true,
            requiredOverride = RequiredOverride.REQUIRED,
            tooltip="NotificationTemplateImpl_NotificationType_Tooltip",
            modifiableType = ModifiableType.ADD_ONLY
    )
    protected String notificationType;

    @Column(name = "TEMPLATE_DESC")
    @AdminPresentation(friendlyName = "NotificationTemplateImpl_Description", order=3000)
    protected String description;

    @Override
    public NotificationType getNotificationType() {
        // Resolves the stored code to the registered NotificationType instance whose type code
        // matches it.
        return NotificationType.getInstance(NotificationType.class, notificationType);
    }

    @Override
    public void setNotificationType(NotificationType notificationType) {
        // A null type clears the column; any other value stores only its getType() code, which
        // getNotificationType maps back on read.
        this.notificationType = notificationType == null ? null : notificationType.getType();
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setTitle(final String title) {
        this.title = title;
    }

    @Override
    public void setDescription(final String description) {
        this.description = description;
    }
}
