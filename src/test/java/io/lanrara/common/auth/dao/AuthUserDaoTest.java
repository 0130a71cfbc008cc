/*
 * Checks the auth DAO against the shared database. The registered-user count includes only users
 * whose availability window holds the present moment, the client count rises by one per saved
 * client, and unknown ids give null. Counts are taken first and only their change is asserted,
 * since other tests leave rows behind.
 */
package io.lanrara.common.auth.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.lanrara.common.ContextTest;
import io.lanrara.common.auth.domain.AuthClientDetail;
import io.lanrara.common.auth.domain.AuthUser;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Auth users counted by their available dates; users and client details found by their ids.
 */
class AuthUserDaoTest extends ContextTest {

    @Autowired
    AuthUserDao authUserDao;

    @Autowired
    TransactionTemplate transaction;

    @Test
    void countsOnlyUsersAvailableNowAndFindsUsersAndClients() {
        int users = authUserDao.getRegisteredUserCount();
        int clients = authUserDao.getRegisteredClientDetailCount();
        // A random base id keeps these users and the client apart from rows of earlier runs.
        String id = UUID.randomUUID().toString();
        // Whole seconds, so the availableAt read back compares equal even if the column drops
        // sub-second precision.
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);

        // Of these four, open (no bounds) and inside are available now; future and past are not,
        // hence the plus two below.
        addUser(id + "-open", null, null);
        addUser(id + "-inside", now.minusDays(1), now.plusDays(1));
        addUser(id + "-future", now.plusDays(1), null);
        addUser(id + "-past", null, now.minusDays(1));
        transaction.executeWithoutResult(status -> {
            AuthClientDetail client = authUserDao.createAuthClientDetail();
            client.setClientId(id);
            authUserDao.save(client);
        });

        assertEquals(users + 2, authUserDao.getRegisteredUserCount());
        assertEquals(clients + 1, authUserDao.getRegisteredClientDetailCount());
        assertEquals(now.plusDays(1), authUserDao.findAuthUser(id + "-future").getAvailableAt());
        // The bare id belongs only to the client, not to any user, so this lookup yields null.
        assertNull(authUserDao.findAuthUser(id));
        assertEquals(id, authUserDao.findAuthClientDetail(id).getClientId());
        assertNull(authUserDao.findAuthClientDetail(id + "-none"));
    }

    private void addUser(String userId, LocalDateTime availableAt, LocalDateTime availableUntil) {
        transaction.executeWithoutResult(status -> {
            AuthUser user = authUserDao.createAuthUser();
            user.setUserId(userId);
            user.setAvailableAt(availableAt);
            user.setAvailableUntil(availableUntil);
            authUserDao.save(user);
        });
    }
}
