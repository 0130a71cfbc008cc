/*
 * Checks behaviour that entities inherit from embedded and template types: how Address joins its
 * parts, the availability window and the creation and update ordering of audited entities, the
 * listener that fills an unset IP address from the current request, and the updater columns
 * written on an update. Entities come from PlatformEntityManager, and stored values are read back
 * with plain JDBC so the checks see what reached the database.
 */
package io.lanrara.common.jpa.domain;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.common.ContextTest;
import io.lanrara.common.auth.domain.AuthUser;
import io.lanrara.common.cache.domain.CacheNode;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.domain.embedded.Address;
import io.lanrara.common.jpa.domain.template.AuditCreated;
import io.lanrara.common.jpa.domain.template.AuditUpdated;
import io.lanrara.common.jpa.domain.type.AuditUserType;

import java.time.LocalDateTime;

import org.dalnovan.common.site.domain.Site;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/** Embedded address, template defaults and the IpAddress listener on woven entities. */
class TemplateDefaultsTest extends ContextTest {

    @Autowired
    PlatformEntityManager em;

    @Autowired
    TransactionTemplate transaction;

    @Autowired
    JdbcTemplate jdbc;

    @Test
    void addressJoinsAndTemplatesCompareAsCommented() {
        // Unset, empty and blank parts are dropped and the rest joined by single spaces in the
        // order country, city, address1, detail, postal code. An address with nothing set gives an
        // empty string.
        Address address = Address.builder().country("KR").state("").city("Seoul").address1("Teheran-ro 1")
                .address3(" ").addressDetail("101-1").postalCode("06234").build();
        assertEquals("KR Seoul Teheran-ro 1 101-1 06234", address.getFullAddress());
        assertEquals("", new Address().getFullAddress());

        LocalDateTime at = LocalDateTime.of(2026, 1, 1, 0, 0);
        // The window includes both ends: the exact start and the end 30 days later count as
        // available, one second outside either end does not, and a null end leaves the window
        // open.
        AuthUser user = em.create(AuthUser.class);
        user.setAvailableAt(at);
        user.setAvailableUntil(at.plusDays(30));
        assertTrue(user.isAvailable(at) && user.isAvailable(at.plusDays(30)));
        assertFalse(user.isAvailable(at.minusSeconds(1)) || user.isAvailable(at.plusDays(30).plusSeconds(1)));
        user.setAvailableUntil(null);
        assertTrue(user.isAvailable(at.plusYears(10)));

        // early was created first but updated last. So compared as AuditCreated it sorts first
        // (-1, 1), compared as AuditUpdated it sorts last (1, -1), and each gives 0 against
        // itself. The casts choose which ordering is used.
        Site early = em.create(Site.class);
        Site late = em.create(Site.class);
        early.setCreatedAt(at);
        late.setCreatedAt(at.plusHours(1));
        early.setUpdatedAt(at.plusHours(3));
        late.setUpdatedAt(at.plusHours(2));
        assertEquals(asList(-1, 1, 0), asList(early.compareTo((AuditCreated) late), late.compareTo((AuditCreated) early),
                early.compareTo((AuditCreated) early)));
        assertEquals(asList(1, -1, 0), asList(early.compareTo((AuditUpdated) late), late.compareTo((AuditUpdated) early),
                late.compareTo((AuditUpdated) late)));
    }

    @Test
    void entitySavedInARequestWithoutAnIpGetsTheRemoteAddress() {
        // Binding a request with a remote address to the thread is what lets the listener find an
        // address when the entity has none.
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setRemoteAddr("10.20.30.40");
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        try {
            // A null IP takes the request's remote address, while an IP that is already set is
            // kept.
            assertEquals("10.20.30.40", savedIpAddress("ip-test-request", null));
            assertEquals("192.168.0.9", savedIpAddress("ip-test-own", "192.168.0.9"));
        } finally {
            // The reset sits in finally so the bound request cannot leak to other tests on the
            // thread, even when an assertion fails. After it, with no request, the IP stays null.
            RequestContextHolder.resetRequestAttributes();
        }
        assertNull(savedIpAddress("ip-test-no-request", null));
    }

    @Test
    void anUpdateRecordsTheUpdaterAndItsType() {
        // The node is saved with updater 1 as CUSTOMER, then saved again with 2 as ADMIN. The row
        // must hold the later pair, with the user type stored as its type string, so an update
        // overwrites both columns.
        CacheNode created = em.create(CacheNode.class);
        created.setNodeKey("audit-test");
        created.setUpdatedBy(1L);
        created.setUpdatedByUserType(AuditUserType.CUSTOMER);
        CacheNode node = transaction.execute(status -> em.save(created, false));
        node.setUpdatedBy(2L);
        node.setUpdatedByUserType(AuditUserType.ADMIN);
        transaction.executeWithoutResult(status -> em.save(node, false));
        assertEquals(asList(2L, "ADMIN"), jdbc.queryForObject("select UPDATED_BY, UPDATED_BY_USER from T_CACHE_NODE"
                + " where CACHE_NODE_ID = ?", (rs, i) -> asList(rs.getLong(1), rs.getString(2)), node.getId()));
    }

    /**
     * Saves a new node in its own transaction, then reads the IP column back by id with JDBC, so
     * the value returned is what the listener wrote to the row.
     */
    private String savedIpAddress(String nodeKey, String ipAddress) {
        Long id = transaction.execute(status -> {
            CacheNode node = em.create(CacheNode.class);
            node.setNodeKey(nodeKey);
            node.setIpAddress(ipAddress);
            return em.save(node, false).getId();
        });
        return jdbc.queryForObject("select IP_ADDRESS from T_CACHE_NODE where CACHE_NODE_ID = ?", String.class, id);
    }
}
