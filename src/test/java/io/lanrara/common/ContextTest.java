package io.lanrara.common;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import stubs.mailgun.MailgunStandIn;

/**
 * One running context for the tests, with the mail stand-in on a free localhost port.
 */
@SpringBootTest(classes = CommonTestApplication.class)
public abstract class ContextTest {

    protected static final MailgunStandIn MAIL = startMail();

    private static MailgunStandIn startMail() {
        try {
            return new MailgunStandIn("test-key").start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @DynamicPropertySource
    static void mailProperties(DynamicPropertyRegistry registry) {
        registry.add("platform.config.common.message.mailgun.base.url", () -> "http://localhost:" + MAIL.getPort());
    }
}
