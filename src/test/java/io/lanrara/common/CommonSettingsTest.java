/*
 * Checks two pieces of shared-context setup: the encoder hashes and verifies passwords, and a
 * placeholder resolves a value that the Environment itself does not hold.
 */
package io.lanrara.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.security.crypto.password.PasswordEncoder;

/** The password encoder and the runtime-properties placeholder configurer of CommonSettings. */
class CommonSettingsTest extends ContextTest {

    /**
     * With several PasswordEncoder beans, Spring uses this field name to pick one.
     */
    @Autowired
    PasswordEncoder blAuthPasswordEncoder;

    @Autowired
    Environment environment;

    @Value("${lanrara.test.runtime.value}")
    String runtimeValue;

    @Test
    void encoderMatchesWhatItEncodedAndRuntimePropertiesResolve() {
        String encoded = blAuthPasswordEncoder.encode("secret-1");
        assertNotEquals("secret-1", encoded);
        assertTrue(blAuthPasswordEncoder.matches("secret-1", encoded));
        // A different password must fail against the same hash.
        assertFalse(blAuthPasswordEncoder.matches("secret-2", encoded));

        assertEquals("from-runtime-properties", runtimeValue);
        // Null here shows the value reached @Value through the placeholder configurer, not through
        // the Environment's property sources.
        assertNull(environment.getProperty("lanrara.test.runtime.value"));
    }
}
