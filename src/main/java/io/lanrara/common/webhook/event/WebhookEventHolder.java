/*
 * Keeps static in-memory copies of the immediate and suspended webhooks, keyed by endpoint type,
 * plus a cache of registration decisions. All three are reloaded together from the webhook event
 * service whenever its latest version differs from the cached one. refresh runs when the
 * application is ready and again at the start of every registration lookup. Writes and the lookups
 * hold the lock on WEBHOOK_EVENT_CACHE, while getRegisteredWebhooks hands out the live maps
 * without it.
 */
package io.lanrara.common.webhook.event;

import io.lanrara.common.webhook.event.dto.WebhookDTO;
import io.lanrara.common.webhook.event.dto.WebhookRegisterDTO;
import io.lanrara.common.webhook.event.service.WebhookEventService;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.common.webhook.event.type.WebhookRegisterType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.util.ApplicationContextHolder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

/**
 * WebhookEventHolder holds and controls webhook objects.
 * {@link #refresh()} will be synced if {@link WebhookEventService#getLatestVersion()} is not equals to {@link #CACHED_VERSION}
 */
@Component
public class WebhookEventHolder implements ApplicationListener<ApplicationReadyEvent> {

    private static final Logger log = Logger.getLogger(WebhookEventHolder.class.getName());

    @Autowired(required = false)
    protected WebhookEventService webhookEventService;

    private static final Map<WebhookEndpointType, List<WebhookDTO>> SUSPENDED_WEBHOOKS = new HashMap<>(300); // 300 webhooks.
    private static final Map<WebhookEndpointType, List<WebhookDTO>> IMMEDIATE_WEBHOOKS = new HashMap<>(300); // 300 webhooks.
    /**
     * Entries are derived from the two webhook maps and are cleared whenever those maps are
     * reloaded.
     */
    private static final Map<WebhookRegisterDTO, WebhookRegisterType> WEBHOOK_EVENT_CACHE = new HashMap<>();

    /**
     * isLatestVersion compares this with the service's latest version; it is set only after a
     * reload has copied both maps.
     */
    private static String CACHED_VERSION = "";

    @Override
    public void onApplicationEvent(ApplicationReadyEvent applicationReadyEvent) {
        // Loads the webhook copies once the application is ready; later lookups reload only when
        // the version changes.
        refresh();
    }

    public static final Map<WebhookEndpointType, List<WebhookDTO>> getRegisteredWebhooks(boolean immediate) {
        if (immediate) {
            // The live static map is returned, not a copy, and reading it takes no lock.
            return IMMEDIATE_WEBHOOKS;
        }
        return SUSPENDED_WEBHOOKS;
    }

    public static WebhookRegisterType getWebhookRegisterType(WebhookEndpointType endpointType, boolean isCustomerRegistered) {
        WebhookRegisterDTO dto = new WebhookRegisterDTO(endpointType, isCustomerRegistered);

        synchronized (WEBHOOK_EVENT_CACHE) {
            // Java monitors are reentrant, so this nested refresh, which takes the same lock, does
            // not block.
            refresh();

            if (WEBHOOK_EVENT_CACHE.containsKey(dto)) return WEBHOOK_EVENT_CACHE.get(dto);

            // The decision uses only the endpoint type; isCustomerRegistered just separates cache
            // entries, so both flags get the same answer.
            WebhookRegisterType registerType = getWebhookRegisterType(dto.getWebhookEndpointType());

            WEBHOOK_EVENT_CACHE.put(dto, registerType);
            return registerType;
        }
    }

    /**
     * With no webhooks at all, or none for this endpoint, the result is DO_NOT_REGISTER.
     */
    private static WebhookRegisterType getWebhookRegisterType(WebhookEndpointType webhookEndpointType) {
        boolean hasImmediateWebhook = MapUtils.isNotEmpty(IMMEDIATE_WEBHOOKS);
        boolean hasSuspendedWebhook = MapUtils.isNotEmpty(SUSPENDED_WEBHOOKS);

        if (!hasImmediateWebhook && !hasSuspendedWebhook) {
            return WebhookRegisterType.DO_NOT_REGISTER;
        }


        // An endpoint listed in both maps gives BOTH. One listed only in the immediate map gives
        // IMMEDIATE, one only in the suspended map gives SUSPENDED, and one in neither gives
        // DO_NOT_REGISTER.
        boolean isImmediate = IMMEDIATE_WEBHOOKS.containsKey(webhookEndpointType);
        boolean isSuspended = SUSPENDED_WEBHOOKS.containsKey(webhookEndpointType);

        if (isImmediate && isSuspended) {
            return WebhookRegisterType.BOTH;
        }

        return isImmediate ? WebhookRegisterType.IMMEDIATE : isSuspended ? WebhookRegisterType.SUSPENDED : WebhookRegisterType.DO_NOT_REGISTER;
    }

    private static void refresh() {
        synchronized (WEBHOOK_EVENT_CACHE) {
            if (!isLatestVersion()) {
                WebhookEventService webhookEventService = getWebhookEventService();
                if (webhookEventService != null) {
                    // This version is a second fetch after the one in isLatestVersion. Everything
                    // is fetched before anything is cleared, so an exception while fetching leaves
                    // the previous copies and version in place.
                    String latestVersion = webhookEventService.getLatestVersion();
                    Map<WebhookEndpointType, List<WebhookDTO>> immediateWebhooks = webhookEventService.getImmediateWebhooks();
                    Map<WebhookEndpointType, List<WebhookDTO>> suspendedWebhooks = webhookEventService.getSuspendedWebhooks();

                    SUSPENDED_WEBHOOKS.clear();
                    IMMEDIATE_WEBHOOKS.clear();
                    // Cached decisions are cleared with the maps because they were computed from
                    // the old maps.
                    WEBHOOK_EVENT_CACHE.clear();

                    if (MapUtils.isNotEmpty(immediateWebhooks)) {
                        IMMEDIATE_WEBHOOKS.putAll(immediateWebhooks);
                    }

                    if (MapUtils.isNotEmpty(suspendedWebhooks)) {
                        SUSPENDED_WEBHOOKS.putAll(suspendedWebhooks);
                    }
                    // An empty result from the service leaves the matching map empty, and the new
                    // version is still recorded.
                    CACHED_VERSION = latestVersion;
                }
            }
        }
    }

    public static WebhookEventService getWebhookEventService() {
        // Looks the bean up by name on every call instead of using the injected field.
        return (WebhookEventService) ApplicationContextHolder.getApplicationContext().getBean("blWebhookEventService");
    }

    private static boolean isLatestVersion() {
        return StringUtils.equals(CACHED_VERSION, getWebhookEventService().getLatestVersion());
    }

    public static List<Long> getWebhookInfoIds(boolean immediateWebhook, WebhookEndpointType endpointType) {
        Map<WebhookEndpointType, List<WebhookDTO>> cachedWebhookMap;

        if (immediateWebhook) {
            cachedWebhookMap = IMMEDIATE_WEBHOOKS;
        } else {
            cachedWebhookMap = SUSPENDED_WEBHOOKS;
        }

        // Returns null, not an empty list, when the endpoint has no webhooks of the requested
        // kind. Read under refresh's lock, so a reload cannot clear the map between the two calls.
        synchronized (WEBHOOK_EVENT_CACHE) {
            if (!MapUtils.isEmpty(cachedWebhookMap) && cachedWebhookMap.containsKey(endpointType)) {
                return cachedWebhookMap.get(endpointType).stream().map(WebhookDTO::getWebhookInfoId).collect(Collectors.toList());
            }
        }

        return null;
    }


}
