/*
 * JPA entity in T_NOTIFICATION_AUTOMATE that pairs a notification template with a recipient rule,
 * so a webhook can send a message from a stored setup. It uses joined inheritance, so a subclass
 * keeps its extra columns in its own table. Instances are cached READ_WRITE in the
 * blNotificationElements second-level cache region. The recipient type is stored as a plain string
 * code, and the enum getter and setter convert between that code and RecipientType. The admin
 * annotations control how each field is ordered and edited in the admin screens.
 */
package io.lanrara.common.notification.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.notification.service.type.RecipientType;
import io.lanrara.common.util.EnumTypeUtil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.common.presentation.DerivedVisibleValue;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.client.ModifiableType;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_NOTIFICATION_AUTOMATE")
@Description(
        name = "메시지 자동화",
        comment = "Webhook 에서 메시지를 발송할 수 있도록 하는 메시지 발송 정보"
)
@Cache(
        usage = CacheConcurrencyStrategy.READ_WRITE,
        region = "blNotificationElements"
)
@AdminPresentationClass(friendlyName = "NotificationAutomateImpl")
public class NotificationAutomateImpl implements NotificationAutomate {
    @Id
    @Description(
            name = "ID",
            comment = "시퀀스 ID"
    )
    @IdGenerator(value = "NotificationAutomate", columnName = "AUTO_ID")
    protected Long id;

    @Column(name = "NAME")
    @AdminPresentation(
            friendlyName = "NotificationAutomateImpl_Name",
            order = 100,
            prominent = true,
            gridOrder = 100
    )
    protected String name;

    @Column(name = "DESCR")
    @Text
    @AdminPresentation(
            friendlyName = "NotificationAutomateImpl_Description",
            order = 200,
            largeEntry = true
    )
    protected String description;

    /**
     * Each automation points to at most one template through TEMPLATE_ID, and one template can
     * serve many automations. The admin form requires a template and shows its name in the lookup.
     * The mapping itself sets no nullable=false, so the column can still hold null when the row is
     * written outside the admin.
     */
    @ManyToOne(targetEntity = NotificationTemplateImpl.class)
    @JoinColumn(name = "TEMPLATE_ID")
    @AdminPresentation(
            friendlyName = "NotificationAutomateImpl_NotificationTemplate",
            order = 300,
            prominent = true,
            gridOrder = 300,
            requiredOverride = RequiredOverride.REQUIRED
    )
    @AdminPresentationToOneLookup(lookupDisplayProperty = "name")
    protected NotificationTemplate notificationTemplate;

    /**
     * The column holds the RecipientType code, not the enum. ADD_ONLY lets the type be chosen only
     * when the record is created. The derivedVisible setting ties the visibility of the recipient
     * field to the type values SPECIFIED and ENTITY_FIELD.
     */
    @Column(name = "RECIPIENT_TYPE")
    @AdminPresentation(
            friendlyName = "NotificationAutomateImpl_RecipientType",
            order = 2000,
            tooltip = "NotificationAutomateImpl_RecipientType_Tooltip",
            broadleafEnumeration = "io.lanrara.common.notification.service.type.RecipientType",
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
            modifiableType = ModifiableType.ADD_ONLY,
            derivedVisible = @DerivedVisibleValue(
                    value = {"SPECIFIED", "ENTITY_FIELD"},
                    derivedPropertyName = "recipient"
            )
    )
    protected String recipientType;

    /**
     * MODIFY_ONLY is the counterpart to the ADD_ONLY recipient type: this value is edited on an
     * existing record.
     */
    @Column(name = "RECIPIENT")
    @AdminPresentation(
            friendlyName = "NotificationAutomateImpl_Recipient",
            order = 3000,
            modifiableType = ModifiableType.MODIFY_ONLY
    )
    protected String recipient;

    @Override
    public RecipientType getRecipientType() {
        // The getter does no null check of its own; how a null or unknown code converts depends on
        // EnumTypeUtil.getEnumType.
        return EnumTypeUtil.getEnumType(RecipientType.class, recipientType);
    }

    @Override
    public void setRecipientType(RecipientType recipientType) {
        // A null type clears the column. Otherwise only the type's code from getType() is stored,
        // so a later read rebuilds the enum from that code.
        if (recipientType == null) {
            this.recipientType = null;
        } else {
            this.recipientType = recipientType.getType();
        }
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
    public String getDescription() {
        return description;
    }

    @Override
    public NotificationTemplate getNotificationTemplate() {
        return notificationTemplate;
    }

    @Override
    public String getRecipient() {
        return recipient;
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
    public void setDescription(final String description) {
        this.description = description;
    }

    @Override
    public void setNotificationTemplate(final NotificationTemplate notificationTemplate) {
        // No null check is made here, even though the admin form requires a template.
        this.notificationTemplate = notificationTemplate;
    }

    @Override
    public void setRecipient(final String recipient) {
        this.recipient = recipient;
    }

}
