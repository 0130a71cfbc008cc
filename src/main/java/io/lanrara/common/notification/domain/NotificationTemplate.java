package io.lanrara.common.notification.domain;

import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.DisplayTemplate;
import io.lanrara.common.notification.service.type.NotificationType;

/**
 * 메시지 템플릿. The alias selects it, the template path names the theme template of the body and
 * the title is the subject.
 */
public interface NotificationTemplate extends Alias, DisplayTemplate {

    Long getId();

    void setId(Long id);

    String getName();

    void setName(String name);

    String getTitle();

    void setTitle(String title);

    String getDescription();

    void setDescription(String description);

    NotificationType getNotificationType();

    void setNotificationType(NotificationType notificationType);
}
