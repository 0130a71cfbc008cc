/*
 * Checks that the application context's MessageSource and BLCMessageUtils answer from stored
 * message properties ahead of the bundled text, using the Java locale held in the thread's request
 * context. A locale row is persisted first, then lookups are compared before any property exists,
 * after a direct DAO write and after a save through the service.
 */
package io.lanrara.common.i18n.service.resolver;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.lanrara.common.ContextTest;
import io.lanrara.common.i18n.dao.MessagePropertyDao;
import io.lanrara.common.i18n.domain.MessageProperty;
import io.lanrara.common.i18n.service.MessagePropertyService;
import io.lanrara.common.jpa.PlatformEntityManager;

import java.util.Locale;

import org.dalnovan.common.locale.domain.LocaleImpl;
import org.dalnovan.common.util.BLCMessageUtils;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The context's MessageSource answers message properties ahead of the classpath bundle.
 */
class MessagePropertyMergeResourceExtensionHandlerTest extends ContextTest {

    @Autowired
    MessagePropertyService service;

    @Autowired
    MessagePropertyDao dao;

    @Autowired
    PlatformEntityManager em;

    @Autowired
    TransactionTemplate transaction;

    @Autowired
    ApplicationContext context;

    @AfterEach
    void clearContext() {
        BroadleafRequestContext.setBroadleafRequestContext(null);
    }

    @Test
    void messagePropertiesAnswerAheadOfTheBundle() {
        String code = "t4_MS";
        Locale locale = new Locale("t4", "MS");
        String key = "global.message.notification.queue.no.subject";
        transaction.executeWithoutResult(status -> {
            LocaleImpl row = new LocaleImpl();
            row.setLocaleCode(code);
            row.setDefaultFlag(false);
            em.merge(row);
        });
        // BLCMessageUtils.getMessage takes no locale, so the locale it resolves with is set on the
        // request context here.
        BroadleafRequestContext.getBroadleafRequestContext().setJavaLocale(locale);

        // With no stored property the bundled text answers.
        assertEquals("(No subject)", BLCMessageUtils.getMessage(key));

        // The row goes in through the DAO, not the service, so the false existence flag cached by
        // the previous lookup still hides it and the bundle keeps answering.
        transaction.executeWithoutResult(status -> {
            MessageProperty row = em.create(MessageProperty.class);
            row.setLocale(code);
            row.setName(key);
            row.setValue("stored behind the false flag");
            dao.save(row);
        });
        assertEquals("(No subject)", BLCMessageUtils.getMessage(key));

        // Saving through the service clears that flag, so the stored value now wins for t4_MS.
        // Locale.ROOT has no property, so it still gets the bundle text.
        service.saveMessage(code, key, "Untitled");
        assertEquals("Untitled", BLCMessageUtils.getMessage(key));
        assertEquals("Untitled", context.getMessage(key, null, locale));
        assertEquals("(No subject)", context.getMessage(key, null, Locale.ROOT));
    }
}
