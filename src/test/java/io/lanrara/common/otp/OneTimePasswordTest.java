/*
 * Exercises one-time passwords end to end, first through OneTimePasswordService and then through a
 * concrete subclass of the abstract controller. A request stores a request-auth record for the
 * user and mails the code; confirmation compares the code with that record, deletes it on success
 * and fails with a typed OneTimePasswordException otherwise. Expiry is simulated by age(), which
 * moves the record's touched date back in a transaction rather than waiting. The controller test
 * reads its JSON answers from mock responses and takes the code from the stored record, since the
 * answer leaves it out.
 */
package io.lanrara.common.otp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.common.ContextTest;
import io.lanrara.common.auth.dao.RequestAuthDao;
import io.lanrara.common.auth.service.RequestAuthService;
import io.lanrara.common.auth.service.type.AuthType;
import io.lanrara.common.notification.service.type.NotificationType;
import io.lanrara.common.otp.controller.AbstractOneTimePasswordController;
import io.lanrara.common.otp.dto.OneTimePassword;
import io.lanrara.common.otp.exception.OneTimePasswordErrorType;
import io.lanrara.common.otp.exception.OneTimePasswordException;
import io.lanrara.common.otp.form.OneTimePasswordConfirmForm;
import io.lanrara.common.otp.form.OneTimePasswordRequestForm;
import io.lanrara.common.otp.service.OneTimePasswordService;

import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Resource;

import org.dalnovan.common.site.service.type.SiteType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.transaction.support.TransactionTemplate;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * One-time passwords: request, delivery, confirmation and expiry through the service and a controller.
 */
class OneTimePasswordTest extends ContextTest {

    /**
     * An empty subclass gives the abstract controller a class that createBean can instantiate and
     * autowire.
     */
    static class Controller extends AbstractOneTimePasswordController {
    }

    /**
     * Named resources pick these particular beans by name.
     */
    @Resource(name = "rcmOneTimePasswordService")
    OneTimePasswordService otpService;

    @Resource(name = "rcmRequestAuthService")
    RequestAuthService requestAuthService;

    @Resource(name = "rcmRequestAuthDao")
    RequestAuthDao requestAuthDao;

    @Autowired
    AutowireCapableBeanFactory beanFactory;

    @Autowired
    TransactionTemplate transaction;

    @Test
    void serviceConfirmsTheMailedCodeOnceAndRefusesWrongOrExpiredCodes() throws Exception {
        // A random user name keeps records of separate runs and tests apart.
        String user = "otp-" + UUID.randomUUID();
        String target = user + "@example.com";
        OneTimePassword otp = otpService.requestOneTimePassword(SiteType.FRONT, user, target, NotificationType.EMAIL);
        assertEquals("FRONT", otp.getUserType());
        assertEquals(user, otp.getUserName());
        assertEquals("EMAIL", otp.getMessageType());
        // The code must be digits only, exactly the configured length long.
        assertTrue(otp.getOtp().matches("\\d{" + otpService.getOtpLength() + "}"));
        assertEquals(otpService.getOtpLength(), otp.getOtpLength());
        assertEquals(user, requestAuthDao.findRequestAuthByUrl(SiteType.FRONT, AuthType.ONETIME_PASSWORD, otp.getEncodedUrl()).getUserName());
        // Delivery is checked by polling, because the mail may arrive after the request returns.
        assertTrue(mailTo(target).get("html").contains(otp.getOtp()));

        // A wrong code is refused; the right one is accepted once and deletes the record, so the
        // same code a second time is refused as WRONG_OTP too.
        assertError(OneTimePasswordErrorType.WRONG_OTP, () -> otpService.confirmOneTimePassword(SiteType.FRONT, user, "wrong"));
        assertTrue(otpService.confirmOneTimePassword(SiteType.FRONT, user, otp.getOtp()));
        assertNull(requestAuthService.findRequestAuthByUserName(SiteType.FRONT, AuthType.ONETIME_PASSWORD, user));
        assertError(OneTimePasswordErrorType.WRONG_OTP, () -> otpService.confirmOneTimePassword(SiteType.FRONT, user, otp.getOtp()));

        OneTimePassword again = otpService.requestOneTimePassword(SiteType.FRONT, user, target, NotificationType.EMAIL);
        // Ageing the new record one minute past getOtpUntilTime makes its still-valid code fail
        // with OPT_UNTILTIME.
        age(user, otpService.getOtpUntilTime() + 1);
        assertError(OneTimePasswordErrorType.OPT_UNTILTIME, () -> otpService.confirmOneTimePassword(SiteType.FRONT, user, again.getOtp()));
    }

    @Test
    void controllerAnswersJsonWithoutTheCode() throws Exception {
        Controller controller = beanFactory.createBean(Controller.class);
        String user = "otp-" + UUID.randomUUID();
        OneTimePasswordRequestForm request = new OneTimePasswordRequestForm();
        request.setUserName(user);
        request.setTarget(user + "@example.com");
        request.setMessageType("EMAIL");
        OneTimePasswordConfirmForm confirm = new OneTimePasswordConfirmForm();
        confirm.setUserName(user);
        // Both handlers write their JSON answer into the response they are given; call() supplies
        // a new response each time and parses it.
        Consumer<MockHttpServletResponse> requestOtp = response -> controller.processRequestOneTimePassword(new MockHttpServletRequest(), response, SiteType.FRONT, request);
        Consumer<MockHttpServletResponse> confirmOtp = response -> controller.processConfirmOneTimePassword(new MockHttpServletRequest(), response, SiteType.FRONT, confirm);

        JsonNode first = call(requestOtp);
        assertTrue(first.get("result").asBoolean());
        assertEquals(requestAuthService.getOtpLength(), first.get("otpLength").asInt());
        assertEquals(user, first.at("/requestAuth/userName").asText());
        // The answer carries the request-auth record but not its code.
        assertFalse(first.get("requestAuth").has("otpCode"));
        // Asking twice for the same user returns the same record id instead of creating a second
        // record.
        assertEquals(first.at("/requestAuth/id"), call(requestOtp).at("/requestAuth/id"));

        confirm.setOtpCode("wrong");
        assertEquals("The one-time password is wrong.", call(confirmOtp).get("errorMsg").asText());
        // The code is read from the stored record because the JSON answer does not include it.
        confirm.setOtpCode(requestAuthService.findRequestAuthByUserName(SiteType.FRONT, AuthType.ONETIME_PASSWORD, user).getOtpCode());
        assertTrue(call(confirmOtp).get("result").asBoolean());
        // This expiry uses getTimeToUseOtpCode, a different setting from the getOtpUntilTime used
        // in the service test.
        age(user, requestAuthService.getTimeToUseOtpCode() + 1);
        assertEquals("The one-time password has expired.", call(confirmOtp).get("errorMsg").asText());
        // A user with no record gets the controller's NO_REQUEST_AUTH text as its error message.
        confirm.setUserName("unknown-" + user);
        assertEquals(AbstractOneTimePasswordController.NO_REQUEST_AUTH, call(confirmOtp).get("errorMsg").asText());
    }

    /**
     * The response body must be JSON, otherwise readTree throws and the test fails.
     */
    private JsonNode call(Consumer<MockHttpServletResponse> handler) throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        handler.accept(response);
        return new ObjectMapper().readTree(response.getContentAsString());
    }

    /**
     * Moves the user's record back by the given minutes; nothing saves it explicitly, so the
     * change reaches the database only if the record is managed when the transaction commits.
     */
    private void age(String user, int minutes) {
        transaction.executeWithoutResult(status -> {
            var requestAuth = requestAuthService.findRequestAuthByUserName(SiteType.FRONT, AuthType.ONETIME_PASSWORD, user);
            requestAuth.setTouchedDate(requestAuth.getTouchedDate().minusMinutes(minutes));
        });
    }

    /**
     * Polls the captured mail 100 times, 100 ms apart, so a message has about 10 seconds to arrive
     * before the test fails.
     */
    private static Map<String, String> mailTo(String target) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Map<String, String> message : MAIL.getMessages()) {
                if (target.equals(message.get("to"))) {
                    return message;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no mail to " + target);
    }

    /**
     * Passes only if the call throws OneTimePasswordException with exactly the given error type.
     */
    private static void assertError(OneTimePasswordErrorType type, Executable call) {
        assertEquals(type, assertThrows(OneTimePasswordException.class, call).getOneTimePasswordErrorType());
    }
}
