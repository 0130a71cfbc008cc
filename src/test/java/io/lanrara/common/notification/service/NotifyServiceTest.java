/*
 * Sends e-mail and SMS messages through NotifyService and checks the result from three places: the
 * captured mail, the T_NOTIFICATION_QUEUE row and its history rows, read with plain SQL. Each test
 * makes its own recipient addresses with unique(), so lookups by TARGET and by the mail's "to"
 * field only see that test's data. send() blocks on the returned future, so each check runs after
 * delivery has finished. The failure test briefly puts a wrong API key in front of the
 * environment's property sources, then resends the stored queue with the real key. The template
 * test creates its own template and sites in a transaction and then clears the default flag it
 * set.
 */
package io.lanrara.common.notification.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.common.ContextTest;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.notification.dao.NotificationDao;
import io.lanrara.common.notification.domain.NotificationQueue;
import io.lanrara.common.notification.domain.NotificationTemplate;
import io.lanrara.common.notification.domain.dto.MessageDTO;
import io.lanrara.common.notification.service.type.NotificationType;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.dalnovan.common.site.domain.BaseTemplate;
import org.dalnovan.common.site.domain.Site;
import org.dalnovan.common.site.domain.Theme;
import org.dalnovan.common.site.service.SiteService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Messages rendered, queued, sent through the mail stand-in and recorded in the queue's history.
 */
class NotifyServiceTest extends ContextTest {

    @Autowired
    NotifyService notifyService;

    @Autowired
    NotificationDao notificationDao;

    @Autowired
    NotificationService notificationService;

    @Autowired
    SiteService siteService;

    @Autowired
    PlatformEntityManager em;

    @Autowired
    TransactionTemplate transaction;

    @Autowired
    JdbcTemplate jdbc;

    @Autowired
    ConfigurableEnvironment environment;

    @Test
    void emailIsRenderedSentAndRecorded() throws Exception {
        // A fresh address per test keeps the single-row queryForMap below from matching rows left
        // by other tests.
        String to = unique("to");
        // The model map gives code "model" and the attributes give code "A1"; the expected subject
        // "Hello Kim #A1" shows the attributes win, and the <b> markup is absent from it.
        assertTrue(send(email(to).withCc("cc1@lanrara.io", "cc2@lanrara.io").withBcc("bcc@lanrara.io")
                .withSubject("<b>Hello [[${name}]]</b> #[[${code}]]")
                .withContent("<p th:text=\"${name}\">x</p><i>[[${code}]]</i>")
                .withModelMap(Map.of("name", "Kim", "code", "model")).withAttributes(Map.of("code", "A1"))));

        // The mail's from address differs from the SENDER stored on the queue row, and the two cc
        // addresses arrive joined by a comma.
        assertEquals(Arrays.asList("mailer@lanrara.io", "Hello Kim #A1", "<p>Kim</p><i>A1</i>",
                "cc1@lanrara.io,cc2@lanrara.io", "bcc@lanrara.io"), received(to, "from", "subject", "html", "cc", "bcc"));
        Map<String, Object> queue = jdbc.queryForMap("SELECT * FROM T_NOTIFICATION_QUEUE WHERE TARGET = ?", to);
        assertEquals("noreply@lanrara.io", queue.get("SENDER"));
        // Only the attributes are stored as JSON in ADD_ATTRIBUTES; the model map is not.
        assertEquals("{\"code\":\"A1\"}", queue.get("ADD_ATTRIBUTES"));
        // A single successful send leaves exactly one history row, attributed to the MAILGUN
        // provider.
        assertEquals(List.of(Arrays.asList("MAILGUN", true, "Message has been sent successfully")), history(to));
    }

    @Test
    void providerFailuresAreRecordedAndAQueueCanBeSentAgain() throws Exception {
        String smsTo = unique("sms");
        // With no SMS provider available, the send returns false and the history row has a null
        // provider name and a message key instead of text.
        assertFalse(send(new MessageDTO().withNotificationType(NotificationType.SMS).withRecipient(smsTo).withContent("hi")));
        assertEquals(List.of(Arrays.asList(null, false, "platform.message.common.message.provider.not.exist")), history(smsTo));

        String to = unique("refused");
        MapPropertySource wrongKey = new MapPropertySource("wrongMailKey",
                Map.of("platform.config.common.message.mailgun.api.key", "wrong-key"));
        // addFirst gives this source precedence over all others, so the mail provider reads the
        // wrong key and the history records "Unauthorized".
        environment.getPropertySources().addFirst(wrongKey);
        try {
            assertFalse(send(email(to).withContent("<p>body</p>")));
        } finally {
            // Removed in finally so that the resend below, and later tests, use the configured key
            // even if the assertion fails.
            environment.getPropertySources().remove(wrongKey.getName());
        }
        assertEquals(List.of(Arrays.asList("MAILGUN", false, "Unauthorized")), history(to));

        // The queue is loaded in its own transaction, and size() is called so the history
        // collection is loaded before that transaction closes, because the queue is used outside
        // it afterwards.
        NotificationQueue queue = transaction.execute(status -> {
            Long id = jdbc.queryForObject("SELECT QUEUE_ID FROM T_NOTIFICATION_QUEUE WHERE TARGET = ?", Long.class, to);
            NotificationQueue found = notificationDao.findNotificationQueueById(id);
            found.getNotificationQueueHistories().size();
            return found;
        });
        assertFalse(queue.isSuccess());
        // Resending the stored queue with the key restored succeeds, sets success on the same
        // object and adds a second history row; no subject was ever given, so "(No subject)" is
        // sent.
        assertTrue(notifyService.notify(queue).get(10, TimeUnit.SECONDS));
        assertTrue(queue.isSuccess());
        assertEquals(2, history(to).size());
        assertEquals(List.of("(No subject)"), received(to, "subject"));

        // The changed subject reaching the SUBJECT column shows that save writes a queue loaded
        // earlier back to its row.
        queue.setSubject("Changed");
        notificationService.save(queue);
        assertEquals("Changed", jdbc.queryForObject("SELECT SUBJECT FROM T_NOTIFICATION_QUEUE WHERE TARGET = ?", String.class, to));
    }

    @Test
    void templateAliasSuppliesSubjectAndThemeSource() throws Exception {
        // The alias also serves as the template path, which is the path the BaseTemplates made by
        // site() use, so that path's theme source supplies the content.
        String alias = unique("alias");
        Long[] siteIds = transaction.execute(status -> {
            NotificationTemplate template = em.create(NotificationTemplate.class);
            template.setAlias(alias);
            template.setTitle("Welcome [[${name}]]");
            template.setTemplatePath(alias);
            em.save(template, true);
            // The first site is the default one and the second is not; their ids are returned so
            // one can be addressed directly and the other reset afterwards.
            return new Long[] {site(alias, "<p>default [[${name}]]</p>", true), site(alias, "<p>site [[${name}]]</p>", false)};
        });
        try {
            String defaultTo = unique("default");
            String siteTo = unique("site");
            String unknownTo = unique("unknown");
            Map<String, Object> model = Map.of("name", "Kim");
            // Without a site id the default site's source is used; with siteIds[1] that site's own
            // source is used, while the subject comes from the template's title in both cases.
            assertTrue(send(email(defaultTo).withTemplateAlias(alias).withModelMap(model)));
            assertTrue(send(email(siteTo).withTemplateAlias(alias).withSiteId(siteIds[1]).withModelMap(model)));
            // An alias with no template falls back to the subject and content given on the
            // message.
            assertTrue(send(email(unknownTo).withTemplateAlias(unique("none")).withModelMap(model)
                    .withSubject("As given").withContent("<p>given [[${name}]]</p>")));

            assertEquals(List.of("Welcome Kim", "<p>default Kim</p>"), received(defaultTo, "subject", "html"));
            assertEquals(List.of("Welcome Kim", "<p>site Kim</p>"), received(siteTo, "subject", "html"));
            assertEquals(List.of("As given", "<p>given Kim</p>"), received(unknownTo, "subject", "html"));
        } finally {
            // Clears the default flag of the site made here so it does not stay the default after
            // the test.
            transaction.executeWithoutResult(status -> siteService.retrievePersistentSiteById(siteIds[0]).setIsDefault(false));
        }
    }

    /**
     * Builds a Theme holding one BaseTemplate with the given path and source, linked both ways,
     * saves the theme, then saves a Site pointing to it and returns the site's id; it is called
     * inside a transaction.
     */
    private Long site(String path, String source, boolean isDefault) {
        Theme theme = em.create(Theme.class);
        BaseTemplate template = em.create(BaseTemplate.class);
        template.setTemplatePath(path);
        template.setSourceCode(source);
        template.setTheme(theme);
        theme.getThemeTemplates().add(template);
        Site site = em.create(Site.class);
        site.setIsDefault(isDefault);
        site.setTheme(em.save(theme, true));
        return em.save(site, true).getId();
    }

    /**
     * Waits at most 10 seconds for the result; a timeout throws instead of returning false.
     */
    private boolean send(MessageDTO message) throws Exception {
        return notifyService.notify(message).get(10, TimeUnit.SECONDS);
    }

    private static MessageDTO email(String to) {
        return new MessageDTO().withNotificationType(NotificationType.EMAIL).withRecipient(to);
    }

    /**
     * Returns provider, success flag and result message of every history row of queues sent to the
     * target, in HISTORY_ID order; getObject keeps the flag as the driver returns it, which the
     * assertions compare with true and false.
     */
    private List<List<Object>> history(String target) {
        return jdbc.query("SELECT H.PROVIDER_NAME, H.IS_SUCCESS, H.RESULT_MESSAGE FROM T_NOTIFICATION_QUEUE_HISTORY H"
                + " JOIN T_NOTIFICATION_QUEUE Q ON H.QUEUE_ID = Q.QUEUE_ID WHERE Q.TARGET = ? ORDER BY H.HISTORY_ID",
                (rs, i) -> Arrays.asList(rs.getString(1), rs.getObject(2), rs.getString(3)), target);
    }

    /**
     * Takes the first captured message addressed to "to" and returns the named fields in the order
     * asked, null for a field it lacks; no such message fails the test.
     */
    private static List<String> received(String to, String... fields) {
        Map<String, String> mail = MAIL.getMessages().stream().filter(m -> to.equals(m.get("to"))).findFirst()
                .orElseThrow(() -> new AssertionError("no mail to " + to));
        return Arrays.stream(fields).map(mail::get).collect(Collectors.toList());
    }

    private static String unique(String prefix) {
        return prefix + "-" + UUID.randomUUID() + "@lanrara.io";
    }
}
