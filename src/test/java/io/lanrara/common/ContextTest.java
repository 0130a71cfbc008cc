package io.lanrara.common;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.dalnovan.common.util.ApplicationContextHolder;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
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

    @Autowired
    private ApplicationContext applicationContext;

    /**
     * A test with its own context (e.g. SecureDataSourceConfigTest) leaves the static holder on that one.
     */
    @BeforeEach
    void holdSharedContext() {
        new ApplicationContextHolder().setApplicationContext(applicationContext);
    }

    @DynamicPropertySource
    static void mailProperties(DynamicPropertyRegistry registry) {
        registry.add("platform.config.common.message.mailgun.base.url", () -> "http://localhost:" + MAIL.getPort());
    }
}
