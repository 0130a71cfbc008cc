/*
 * Issues and manages one-time password requests: a request is found or created per site type, auth
 * type and user name, refreshed with a new numeric code, URL token and timestamp, saved through
 * the DAO, then announced to the target through NotifyService. Code length and validity minutes
 * come from configuration.
 */
package io.lanrara.common.auth.service;

import io.lanrara.common.auth.dao.RequestAuthDao;
import io.lanrara.common.auth.domain.RequestAuth;
import io.lanrara.common.auth.service.type.AuthType;
import io.lanrara.common.notification.domain.dto.MessageDTO;
import io.lanrara.common.notification.service.NotifyService;
import io.lanrara.common.notification.service.type.NotificationType;
import io.lanrara.common.notification.service.type.RecipientType;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.site.service.type.SiteType;
import org.dalnovan.common.util.BLCMessageUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmRequestAuthService")
public class RequestAuthServiceImpl implements RequestAuthService {

    /** Subject and content (Thymeleaf text using the model keys below) of the OTP message. */
    public static final String OTP_SUBJECT = "platform.message.common.otp.notification.subject";
    public static final String OTP_CONTENT = "platform.message.common.otp.notification.content";
    /**
     * Model keys the OTP content message reads; renaming them means changing that message text
     * too.
     */
    public static final String MODEL_OTP_CODE = "otpCode";
    public static final String MODEL_TIME_TO_USE = "timeToUseOtpCode";

    /**
     * 24 random bytes encode to exactly 32 URL-safe Base64 characters without padding (24 / 3 * 4
     * = 32).
     */
    private static final int ENCODED_URL_BYTES = 24;
    private static final SecureRandom RANDOM = new SecureRandom();

    @Resource(name = "rcmRequestAuthDao")
    protected RequestAuthDao requestAuthDao;

    @Autowired
    protected NotifyService notifyService;

    /**
     * Field initialisers repeat the defaults so an instance built without Spring injection still
     * uses 4 digits and 10 minutes.
     */
    @Value("${platform.config.common.otp.length:4}")
    protected int otpLength = 4;

    @Value("${platform.config.common.otp.until.time:10}")
    protected int timeToUseOtpCode = 10;

    @Override
    @Transactional("rcmTransactionManager")
    public RequestAuth requestOneTimePassword(SiteType siteType, String userName, String target, NotificationType notificationType) {
        // Returns null before any lookup or save when userName or target is null, empty or
        // whitespace, or no notification type is given; siteType itself is not checked.
        if (StringUtils.isAnyBlank(userName, target) || notificationType == null) {
            return null;
        }
        // Reuses the user's existing OTP request so one row per site and user is kept; only a new
        // row gets its key fields set.
        RequestAuth requestAuth = requestAuthDao.findRequestAuthByUserName(siteType, AuthType.ONETIME_PASSWORD, userName);
        if (requestAuth == null) {
            requestAuth = requestAuthDao.create();
            requestAuth.setSiteType(siteType);
            requestAuth.setAuthType(AuthType.ONETIME_PASSWORD);
            requestAuth.setUserName(userName);
        }
        // Refreshed on every call, so a new request replaces the previous code, token and target.
        requestAuth.setTarget(target);
        requestAuth.setOtpCode(createOtpCode());
        requestAuth.setEncodedUrl(createEncodedUrl());
        requestAuth.setTouchedDate(LocalDateTime.now());
        // Keeps the DAO's returned instance, so the model and the result use the saved entity.
        requestAuth = requestAuthDao.saveRequestAuth(requestAuth);

        Map<String, Object> model = new HashMap<>();
        model.put(MODEL_OTP_CODE, requestAuth.getOtpCode());
        model.put(MODEL_TIME_TO_USE, getTimeToUseOtpCode());
        // Sends to the given target only, with subject and content looked up as message keys and
        // the code and validity minutes in the model; this runs inside the transaction, after the
        // save.
        notifyService.notify(new MessageDTO()
                .withNotificationType(notificationType)
                .withRecipientType(RecipientType.SPECIFIED)
                .withRecipient(target)
                .withSubject(BLCMessageUtils.getMessage(OTP_SUBJECT))
                .withContent(BLCMessageUtils.getMessage(OTP_CONTENT))
                .withModelMap(model));
        return requestAuth;
    }

    @Override
    @Transactional("rcmTransactionManager")
    public RequestAuth findRequestAuthByUserName(SiteType siteType, AuthType authType, String userName) {
        return requestAuthDao.findRequestAuthByUserName(siteType, authType, userName);
    }

    /**
     * Removes the stored row of the given request; a detached instance is matched by id.
     */
    @Override
    @Transactional("rcmTransactionManager")
    public void removeRequestAuth(RequestAuth requestAuth) {
        // Scans every request of the user on that site type, of any auth type, and removes only
        // the one whose id equals the given id.
        for (RequestAuth stored : requestAuthDao.getRequestAuths(requestAuth.getSiteType(), requestAuth.getUserName())) {
            if (stored.getId().equals(requestAuth.getId())) {
                requestAuthDao.removeRequestAuth(stored);
            }
        }
    }

    @Override
    public int getOtpLength() {
        return otpLength;
    }

    @Override
    public int getTimeToUseOtpCode() {
        return timeToUseOtpCode;
    }

    /**
     * Builds otpLength decimal digits independently, each 0 to 9, keeping leading zeros: length 4
     * may give "0371".
     */
    protected String createOtpCode() {
        StringBuilder code = new StringBuilder(otpLength);
        for (int i = 0; i < otpLength; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    protected String createEncodedUrl() {
        byte[] bytes = new byte[ENCODED_URL_BYTES];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
