/*
 * Carries one webhook event from the code that raises it to the webhook event service: an endpoint
 * type, its primary entity, a customer-registered flag, a status, and extra attributes and
 * entities. Persistent webhook entities are reloaded through the entity manager before being kept,
 * and addEntity stores their transformed form. raise asks WebhookEventHolder whether the endpoint
 * is registered for the flag and, unless the answer is DO_NOT_REGISTER, hands the whole context to
 * the service. The service and the entity manager are looked up lazily by bean name.
 */
package io.lanrara.common.webhook.event;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.config.persistence.PlatformSessionFactoryBuilderFactory;
import io.lanrara.common.webhook.event.dto.WebhookEntity;
import io.lanrara.common.webhook.event.exception.WebhookErrorType;
import io.lanrara.common.webhook.event.exception.WebhookEventException;
import io.lanrara.common.webhook.event.service.WebhookEventService;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.common.webhook.event.type.WebhookEventStatusType;
import io.lanrara.common.webhook.event.type.WebhookRegisterType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.validation.constraints.NotNull;

import org.dalnovan.common.presentation.RuleIdentifierType;
import org.dalnovan.common.util.ApplicationContextHolder;
import org.dalnovan.common.util.dao.DynamicDaoHelper;
import org.dalnovan.common.util.dao.DynamicDaoHelperImpl;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;

public class WebhookContext<T extends WebhookEndpointType, Q extends Serializable> implements Serializable {

    private static final Logger log = Logger.getLogger(WebhookContext.class.getName());

    private T webhookEndpointType;

    private Q entity;

    private boolean isCustomerRegistered;

    private WebhookEventStatusType webhookEventStatusType;

    /**
     * Both maps start empty, and a repeated key overwrites the earlier value.
     */
    private Map<String, Object> attributes = new HashMap<>();

    private Map<String, Object> entities = new HashMap<>();

    private WebhookEventService webhookEventService;

    private DynamicDaoHelper dynamicDaoHelper = new DynamicDaoHelperImpl();

    private PlatformEntityManager em;

    protected WebhookContext(@NotNull T webhookEndpointType, @NotNull Q entity // Auto add entity into entities
            , boolean isCustomerRegistered) {
        this.webhookEndpointType = webhookEndpointType;

        // refresh may return a different instance loaded by id, so getEntity can differ from the
        // argument.
        this.entity = (Q) refresh(entity);

        this.isCustomerRegistered = isCustomerRegistered;

        // Add entity
        RuleIdentifierType ruleIdentifierType = RuleIdentifierType.getInstance(RuleIdentifierType.class, webhookEndpointType.getRuleFields()[0]);
        // The original argument is passed here, and addEntity reloads and transforms it again when
        // it is a WebhookEntity.
        addEntity(ruleIdentifierType.getEntityKey(), entity);
    }

    public WebhookEventStatusType getWebhookEventStatusType() {
        // An unset or null status reads as RAISED.
        return webhookEventStatusType == null ? WebhookEventStatusType.RAISED : webhookEventStatusType;
    }

    public WebhookContext<T, Q> withWebhookEventStatusType(WebhookEventStatusType webhookEventStatusType) {
        this.webhookEventStatusType = webhookEventStatusType;
        return this;
    }

    public WebhookContext<T, Q> addAttribute(String key, Object value) {
        if (attributes == null) attributes = new HashMap<>();

        attributes.put(key, value);
        return this;
    }

    public WebhookContext<T, Q> addEntity(String key, Object value) {
        if (entities == null) entities = new HashMap<>();

        // Handle eager load
        PlatformSessionFactoryBuilderFactory.loadLazyProperties(value);

        if (value instanceof WebhookEntity) {
            value = refresh(value);
            value = ((WebhookEntity) value).transform();
        }

        entities.put(key, value);

        return this;
    }

    public void raise() {

        try {
            // The decision is cached in WebhookEventHolder per endpoint type and flag.
            WebhookRegisterType registerType = WebhookEventHolder.getWebhookRegisterType(getWebhookEndpointType(), isCustomerRegistered);
            if (!registerType.equals(WebhookRegisterType.DO_NOT_REGISTER)) {
                WebhookEventService eventService = getService();
                try {
                    // Listener failures go to logException rather than being thrown. A
                    // WebhookEventException from getService reaches the outer catch.
                    eventService.listenWebhookEvent(this);
                } catch (Exception e) {
                    eventService.logException(this, e);
                }
            }
        } catch (WebhookEventException e) {
            // Only a missing service bean is logged, together with the context itself; other
            // WebhookErrorType values end here without a log line.
            if (e.getWebhookErrorType() != null && e.getWebhookErrorType().equals(WebhookErrorType.NO_WEBHOOK_EVENT_SERVICE)) {
                log.warning(e.getWebhookErrorType().getTranslatedType());
                log.warning(toString());
            }
        }


    }

    protected WebhookEventService getService() throws WebhookEventException {
        // A failed lookup leaves the field null, so the next call tries again.
        if (webhookEventService == null) {
            try {
                webhookEventService = (WebhookEventService) ApplicationContextHolder.getApplicationContext().getBean("blWebhookEventService");
            } catch (NoSuchBeanDefinitionException e) {
                // Converting the Spring lookup error lets raise recognise a missing service by its
                // error type.
                throw new WebhookEventException(WebhookErrorType.NO_WEBHOOK_EVENT_SERVICE, this);
            }

        }

        return webhookEventService;
    }

    public String getRawData() {
        return null;
    }

    protected Object refresh(Object entity) {
        if (!(entity instanceof WebhookEntity)) return entity;

        // Only entities with an identifier are reloaded, by their class and id; a webhook entity
        // without one is returned as given.
        if (dynamicDaoHelper.getIdentifier(entity) != null) {
            entity = getEntityManager().find(entity.getClass(), dynamicDaoHelper.getIdentifier(entity));
        }

        return entity;
    }

    private PlatformEntityManager getEntityManager() {
        // Any lookup failure is ignored and leaves em null, so the next call tries again.
        if (em == null) {
            try {
                em = (PlatformEntityManager) ApplicationContextHolder.getApplicationContext().getBean("platformEntityManager");
            } catch (Exception e) {}
        }
        return em;
    }

    public T getWebhookEndpointType() {
        return this.webhookEndpointType;
    }

    public Q getEntity() {
        return this.entity;
    }

    public boolean isCustomerRegistered() {
        return this.isCustomerRegistered;
    }

    public Map<String, Object> getAttributes() {
        return this.attributes;
    }

    public Map<String, Object> getEntities() {
        return this.entities;
    }

    public WebhookEventService getWebhookEventService() {
        return this.webhookEventService;
    }

    public DynamicDaoHelper getDynamicDaoHelper() {
        return this.dynamicDaoHelper;
    }

    @Override
    public String toString() {
        // em is read directly rather than through getEntityManager, so printing never triggers a
        // bean lookup; the service field is likewise printed without calling getService.
        return "WebhookContext(webhookEndpointType=" + this.getWebhookEndpointType() + ", entity=" + this.getEntity() + ", isCustomerRegistered=" + this.isCustomerRegistered() + ", webhookEventStatusType=" + this.getWebhookEventStatusType() + ", attributes=" + this.getAttributes() + ", entities=" + this.getEntities() + ", webhookEventService=" + this.getWebhookEventService() + ", dynamicDaoHelper=" + this.getDynamicDaoHelper() + ", em=" + this.em + ")";
    }
}
