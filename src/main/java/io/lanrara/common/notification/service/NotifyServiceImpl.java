/*
 * Sends notifications on the blThreadPoolNotifyTaskExecutor pool and returns a future holding the
 * send result. A MessageDTO is first given template source when it names a template alias. Its
 * subject and content are then rendered through the template engine with the message model, built
 * into a NotificationQueue, saved, and passed to the queue overload. That overload hands the queue
 * to the provider extension chain. Providers write their own history entries, and this class
 * writes one only when no provider takes the queue.
 */
package io.lanrara.common.notification.service;

import io.lanrara.common.notification.domain.NotificationQueue;
import io.lanrara.common.notification.domain.NotificationQueueImpl;
import io.lanrara.common.notification.domain.NotificationTemplate;
import io.lanrara.common.notification.domain.dto.MessageDTO;
import io.lanrara.common.notification.service.provider.NotifyProviderManager;
import io.lanrara.common.notification.service.type.NotificationType;
import io.lanrara.common.web.template.service.TemplateParsingService;
import io.lanrara.common.web.template.type.TemplateAwareType;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.site.domain.Site;
import org.dalnovan.common.site.domain.Theme;
import org.dalnovan.common.site.service.SiteService;
import org.dalnovan.common.site.service.ThemeService;
import org.dalnovan.common.util.BLCSystemProperty;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.stereotype.Service;
import org.springframework.util.concurrent.ListenableFuture;

@Service
public class NotifyServiceImpl implements NotifyService {

    /**
     * Message key stored in the history entry when no provider handles the queue.
     */
    private final String MESSAGE_PROVIDER_NOT_EXIST = "platform.message.common.message.provider.not.exist";

    @Autowired
    protected NotificationService notificationService;

    @Autowired
    protected NotifyProviderManager extensionManager;

    @Autowired
    protected TemplateParsingService templateParsingService;

    @Autowired
    protected ThemeService themeService;

    @Autowired
    protected SiteService siteService;

    /**
     * {@inheritDoc}
     * </p>
     * @return 메시지 발송 결과 (by Future)
     */
    @Override
    @Async("blThreadPoolNotifyTaskExecutor")
    public  ListenableFuture<Boolean> notify(NotificationQueue notificationQueue) {
        // Starts as false, so the future yields false unless a provider explicitly sets a result.
        ExtensionResultHolder<Boolean> erh = new ExtensionResultHolder<Boolean>().withResult(false);
        // The proxy runs the registered providers; for example, MailGunProvider answers
        // NOT_HANDLED for any type other than EMAIL.
        ExtensionResultStatusType result = extensionManager.getProxy().notify(erh, notificationQueue);
        // Only the unhandled case writes history here, because providers that handle a queue
        // record their own entry.
        if (ExtensionResultStatusType.NOT_HANDLED.equals(result)) {
            notificationService.addHistory(notificationQueue, null, false, MESSAGE_PROVIDER_NOT_EXIST);
            return new AsyncResult(false);
        }
        return new AsyncResult(erh.getResult());
    }

    /**
     * {@inheritDoc}
     * </p>
     * @return 메시지 발송 결과 (by Future)
     */
    @Override
    @Async("blThreadPoolNotifyTaskExecutor")
    public ListenableFuture<Boolean> notify(MessageDTO message) {

        // Must run before parsing, since it may replace the subject and content that are parsed
        // next.
        addNotificationTemplateSource(message);

        // Subject and content are rendered separately with the same model, and a blank input
        // yields null.
        String subject = getParsedTemplate(message.getSubject(), message.getModelMap(), message.getAttributes());
        String content = getParsedTemplate(message.getContent(), message.getModelMap(), message.getAttributes());

        NotificationQueue queue = new NotificationQueueImpl();
        queue.setNotificationType(message.getNotificationType());
        queue.setEndpointType(message.getEndpointType());
        queue.setSender(getSender(message.getNotificationType()));
        queue.setSubject(subject);
        queue.setMessageBody(content);
        queue.setAdditionalAttributes(message.getAttributeJson());
        queue.setRecipientType(message.getRecipientType());
        queue.setTarget(message.getRecipient());
        queue.setCcTarget(message.getCc());
        queue.setBccTarget(message.getBcc());

        // The queue is saved before sending so providers and history work with the persisted
        // entity. This is a self-call, so it bypasses the Spring proxy and runs synchronously on
        // the thread that is already running asynchronously.
        return notify(notificationService.save(queue));
    }

    /**
     * Leaves the message untouched when it has no alias or when no template exists for the alias.
     * Otherwise it picks the site's theme, falling back to the default theme when there is no site
     * id or the site is not found, and reads the template file from that theme.
     */
    private void addNotificationTemplateSource(MessageDTO message) {
        if (message.getTemplateAlias() != null) {
            NotificationTemplate template = notificationService.findNotificationTemplateByAlias(message.getTemplateAlias());
            String content;
            if (template != null) {

                Theme theme;

                if (message.getSiteId() != null) {
                    Site site = siteService.retrievePersistentSiteById(message.getSiteId());
                    theme = (site != null) ? site.getTheme() : themeService.getDefaultTheme();
                } else {
                    theme = themeService.getDefaultTheme();
                }

                content = themeService.getThemeTemplateSource(theme, template.getTemplatePath());
            } else {
                // 템플릿이 없으면 메시지를 그대로 둔다
                return;
            }
            // Overwrites any subject and content the caller set: the subject becomes the template
            // title and the content becomes the theme's template source.
            message.withSubject(template.getTitle())
                    .withContent(content);
        }
    }

    /**
     * Builds a fresh map so the caller's maps are never modified, then renders the raw text
     * through the fixed RAW_TEXT template, which reads the text from the model.
     */
    private String getParsedTemplate(String rawText, Map<String, Object> modelMap, Map<String, String> attributes) {

        if (StringUtils.isBlank(rawText)) {
            return null;
        }

        Map<String, Object> copiedModelMap = new HashMap<>();

        if (modelMap != null) {
            copiedModelMap.putAll(modelMap);
        }

        if (attributes != null) {
            // Attributes are added after the model, so on a shared key such as "name" the
            // attribute value wins.
            copiedModelMap.putAll(attributes);
        }

        // Put last so the raw text always overrides any model or attribute entry that uses the
        // same key.
        copiedModelMap.put(TemplateAwareType.RAW_TEXT.getTemplateSource(), rawText);

        return templateParsingService.parseTemplate(TemplateAwareType.RAW_TEXT.getTemplatePath(), copiedModelMap);
    }

    /**
     * MessageType 에 따른 Default Sender 조회
     */
    protected String getSender(NotificationType notificationType) {
        // The property key ends in the lowercased type code; for example, a type code of EMAIL
        // reads platform.config.common.notification.default.sender.email.
        return BLCSystemProperty.resolveSystemProperty("platform.config.common.notification.default.sender." + notificationType.getType().toLowerCase());
    }
}
