/*
 * Checks WebhookContext and WebhookEventHolder against the TestWebhookEventService bean, whose
 * public fields are both input and record. The immediate and suspended maps hold registrations per
 * endpoint type, and version and loads show when the holder reloads. failure makes the service
 * throw, and listened and logged collect what the service received. A test fills the maps, then
 * calls publish() so that the holder's next lookup reloads them; until then the holder answers
 * from its last load.
 */
package io.lanrara.common.webhook.event;

import static io.lanrara.common.webhook.event.WebhookEventHolder.getRegisteredWebhooks;
import static io.lanrara.common.webhook.event.WebhookEventHolder.getWebhookInfoIds;
import static io.lanrara.common.webhook.event.WebhookEventHolder.getWebhookRegisterType;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.common.ContextTest;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.webhook.event.dto.WebhookDTO;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.common.webhook.event.type.WebhookRegisterType;
import io.lanrara.common.webhook.event.type.WebhookServiceType;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;

import org.dalnovan.common.presentation.RuleIdentifierType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Webhook contexts raised to the caller's service (TestWebhookEventService) through WebhookEventHolder.
 */
class WebhookEventTest extends ContextTest {

    static final RuleIdentifierType ORDER_RULE = new RuleIdentifierType(1, "TEST_ORDER", "Order", "Order", null, "order");
    static final WebhookEndpointType PLACED = new WebhookEndpointType("TEST_ORDER_PLACED", "Order placed", "TEST_ORDER");
    static final WebhookEndpointType CANCELLED = new WebhookEndpointType("TEST_ORDER_CANCELLED", "Order cancelled", "TEST_ORDER");
    static final WebhookServiceType NOTIFY = new WebhookServiceType("TEST_NOTIFY", "Notify");

    @Autowired
    TestWebhookEventService service;

    @Autowired
    PlatformEntityManager em;

    @Autowired
    TransactionTemplate transaction;

    /**
     * A concrete context for the tests that hands its three arguments unchanged to WebhookContext.
     */
    static class OrderContext extends WebhookContext<WebhookEndpointType, Serializable> {
        OrderContext(WebhookEndpointType endpointType, Serializable entity, boolean customerRegistered) {
            super(endpointType, entity, customerRegistered);
        }
    }

    /**
     * Publishing and then looking one type up makes the holder reload the emptied maps, so the
     * next test does not start from this test's cached registrations.
     */
    @AfterEach
    void resetWebhooks() {
        service.immediate.clear();
        service.suspended.clear();
        service.listened.clear();
        service.logged.clear();
        service.failure = null;
        publish();
        getWebhookRegisterType(PLACED, false);
    }

    private void publish() {
        // A version unlike the holder's last one makes the next lookup reload; the nanosecond
        // clock gives a new string on each call.
        service.version = "v" + System.nanoTime();
    }

    @Test
    void aWebhookEntityIsReloadedByIdAndStoredTransformed() {
        // Saved and committed in its own transaction so that the context below can reload the row
        // by id.
        Long id = transaction.execute(status -> em.save(new SampleOrder(null, "saved"), true).getId());

        // The entity passed in carries the label stale, but the context reloads it by id, so
        // getEntity gives the saved label and the entity key maps to the transformed text, for id
        // 7 "order 7 saved".
        OrderContext context = new OrderContext(PLACED, new SampleOrder(id, "stale"), true);
        assertEquals("saved", ((SampleOrder) context.getEntity()).getLabel());
        assertEquals("order " + id + " saved", context.getEntities().get(ORDER_RULE.getEntityKey()));

        // The adders return the context, so calls chain; a SampleOrder with a null id is kept as
        // given and stored as "order null new", while a plain String is stored as it is.
        context.addAttribute("channel", "web").addEntity("gift", new SampleOrder(null, "new")).addEntity("note", "plain");
        assertEquals(Collections.singletonMap("channel", "web"), context.getAttributes());
        assertEquals("order null new", context.getEntities().get("gift"));
        assertEquals("plain", context.getEntities().get("note"));
    }

    @Test
    void raiseCallsTheServiceOnlyWithAWebhookAndLogsItsFailure() {
        OrderContext context = new OrderContext(PLACED, "order-1", false);
        publish();
        context.raise();
        assertTrue(service.listened.isEmpty());

        // Once published, this immediate webhook lets raise hand the very same context to the
        // service; a CANCELLED context still finds no webhook and reaches nothing.
        service.immediate.put(PLACED, Collections.singletonList(new WebhookDTO(1L, 11L, PLACED, NOTIFY)));
        publish();
        context.raise();
        assertEquals(1, service.listened.size());
        assertSame(context, service.listened.get(0));
        new OrderContext(CANCELLED, "order-2", false).raise();
        assertEquals(1, service.listened.size());

        // A throwing service does not make raise throw; the exception ends up as the only entry of
        // the logged list.
        service.failure = new IllegalStateException("down");
        context.raise();
        assertEquals(Collections.singletonList(service.failure), service.logged);
    }

    @Test
    void theHolderReloadsOnlyOnANewVersion() {
        // Several lookups follow one publish and together cost exactly one load, as the loads
        // counter shows.
        service.immediate.put(PLACED, Arrays.asList(new WebhookDTO(1L, 11L, PLACED, NOTIFY), new WebhookDTO(2L, 12L, PLACED, NOTIFY)));
        service.suspended.put(CANCELLED, Collections.singletonList(new WebhookDTO(3L, 13L, CANCELLED, NOTIFY)));
        publish();
        int loads = service.loads;
        assertEquals(WebhookRegisterType.IMMEDIATE, getWebhookRegisterType(PLACED, false));
        assertEquals(WebhookRegisterType.SUSPENDED, getWebhookRegisterType(CANCELLED, false));
        assertEquals(loads + 1, service.loads);
        // The true side lists 11 and 12, the second constructor arguments of PLACED's DTOs; the
        // false side gives null rather than an empty list, since PLACED has no suspended webhook
        // yet.
        assertEquals(Arrays.asList(11L, 12L), getWebhookInfoIds(true, PLACED));
        assertNull(getWebhookInfoIds(false, PLACED));
        assertEquals(service.suspended, getRegisteredWebhooks(false));

        // A suspended PLACED webhook added without publishing is not seen: the holder answers
        // IMMEDIATE until the next version, then BOTH, after one more load.
        service.suspended.put(PLACED, Collections.singletonList(new WebhookDTO(4L, 14L, PLACED, NOTIFY)));
        assertEquals(WebhookRegisterType.IMMEDIATE, getWebhookRegisterType(PLACED, true));
        publish();
        assertEquals(WebhookRegisterType.BOTH, getWebhookRegisterType(PLACED, false));
        assertEquals(loads + 2, service.loads);

        LocalDateTime now = LocalDateTime.now();
        WebhookDTO dto = new WebhookDTO(5L, 15L, PLACED, NOTIFY);
        // A DTO without dates is available; with dates, now must lie inside the window, so an end
        // an hour ago or a start an hour ahead makes it unavailable.
        assertTrue(dto.isAvailableDate());
        assertTrue(dto.withAvailableAt(now.minusDays(1)).withAvailableUntil(now.plusDays(1)).isAvailableDate());
        assertFalse(dto.withAvailableUntil(now.minusHours(1)).isAvailableDate());
        assertFalse(dto.withAvailableAt(now.plusHours(1)).withAvailableUntil(null).isAvailableDate());
    }
}
