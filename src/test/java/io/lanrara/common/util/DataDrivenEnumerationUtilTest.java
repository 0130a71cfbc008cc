/*
 * Saves a DDE_TEST_COLOR enumeration with four values in one transaction, then reads it back
 * through DataDrivenEnumerationUtil's static lookups. The checks cover ordering, hidden values and
 * lookups of unknown keys and types.
 */
package io.lanrara.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.common.ContextTest;
import io.lanrara.common.jpa.PlatformEntityManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.dalnovan.common.enumeration.domain.DataDrivenEnumerationImpl;
import org.dalnovan.common.enumeration.domain.DataDrivenEnumerationValueImpl;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.support.TransactionTemplate;

/** Data-driven enumerations read through the blDataDrivenEnumerationService bean. */
class DataDrivenEnumerationUtilTest extends ContextTest {

    @Autowired
    PlatformEntityManager em;

    @Autowired
    TransactionTemplate transaction;

    @Test
    void valuesComeInDisplayOrderWithoutHiddenOnes() {
        transaction.executeWithoutResult(status -> {
            DataDrivenEnumerationImpl enumeration = new DataDrivenEnumerationImpl();
            enumeration.setKey("DDE_TEST_COLOR");
            em.persist(enumeration);
            // Each row holds key, display text, display order and hidden flag; GRAY is hidden and
            // left out, GREEN has a null flag and is still listed, so orders 1, 2 and 3 give RED,
            // GREEN, BLUE.
            Object[][] rows = {{"BLUE", "Blue", 3, false}, {"RED", "Red", 1, false}, {"GRAY", "Gray", 2, true},
                    {"GREEN", "Green", 2, null}};
            for (Object[] row : rows) {
                DataDrivenEnumerationValueImpl value = new DataDrivenEnumerationValueImpl();
                value.setType(enumeration);
                value.setKey((String) row[0]);
                value.setDisplay((String) row[1]);
                value.setDisplayOrder((Integer) row[2]);
                value.setHidden((Boolean) row[3]);
                em.persist(value);
            }
        });

        // Copying the key set into a list checks that the returned map keeps display order.
        assertEquals(Arrays.asList("RED", "GREEN", "BLUE"),
                new ArrayList<>(DataDrivenEnumerationUtil.getValues("DDE_TEST_COLOR").keySet()));
        assertEquals("Blue", DataDrivenEnumerationUtil.getValue("DDE_TEST_COLOR", "BLUE"));
        // An unknown value key or an unknown enumeration gives null, and an unknown enumeration
        // gives an empty map of values.
        assertNull(DataDrivenEnumerationUtil.getValue("DDE_TEST_COLOR", "PINK"));
        assertNull(DataDrivenEnumerationUtil.getValue("DDE_TEST_UNKNOWN", "BLUE"));
        assertTrue(DataDrivenEnumerationUtil.getValues("DDE_TEST_UNKNOWN").isEmpty());
    }
}
