/*
 * Issues and checks one-time passwords per site and user, storing them as ONETIME_PASSWORD
 * RequestAuth records through the request-auth service. Requesting first deletes any existing
 * record for the user, then creates a new one inside a transaction and copies its code, encoded
 * URL and types into an OneTimePassword. Confirming fails when the record is missing, older than
 * otpUntilTime minutes from its touched date, or holding a different code, and deletes the record
 * on success. The code length and the lifetime come from configuration, with defaults of 4 and 10.
 */
package io.lanrara.common.otp.service;

import io.lanrara.common.auth.domain.RequestAuth;
import io.lanrara.common.auth.service.RequestAuthService;
import io.lanrara.common.auth.service.type.AuthType;
import io.lanrara.common.notification.service.type.NotificationType;
import io.lanrara.common.otp.dto.OneTimePassword;
import io.lanrara.common.otp.exception.OneTimePasswordErrorType;
import io.lanrara.common.otp.exception.OneTimePasswordException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;

import javax.annotation.Resource;

import org.dalnovan.common.site.service.type.SiteType;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmOneTimePasswordService")
public class OneTimePasswordServiceImpl implements OneTimePasswordService {

    @Resource(name = "rcmRequestAuthService")
    protected RequestAuthService requestAuthService;

    /**
     * Configured code length, 4 by default, reported by getOtpLength. An issued OneTimePassword
     * takes its length from the code itself.
     */
    @Value("${platform.config.common.otp.length:4}")
    protected int otpLength = 4;

    /**
     * Minutes a code stays valid after its touched date; 10 by default.
     */
    @Value("${platform.config.common.otp.until.time:10}")
    protected int otpUntilTime = 10;

    /**
     * Removal of the previous record and creation of the new one share one transaction.
     */
    @Transactional("rcmTransactionManager")
    @Override
    public OneTimePassword requestOneTimePassword(SiteType siteType, String userName, String target, NotificationType notificationType) throws OneTimePasswordException {
        // 기존의 일회용 비밀번호가 있을 경우 제거한다.
        removeOtpAuth(siteType, userName, null);

        // A null result means no record was issued and becomes a NO_REQUEST_AUTH exception.
        RequestAuth requestAuth = requestAuthService.requestOneTimePassword(siteType, userName, target, notificationType);

        if(requestAuth == null) {
            throw new OneTimePasswordException(OneTimePasswordErrorType.NO_REQUEST_AUTH);
        }

        // Site and message types are copied as their string codes.
        OneTimePassword otp = new OneTimePassword();
        otp.setUserType(siteType.getType());
        otp.setUserName(userName);
        otp.setMessageType(notificationType.getType());
        otp.setOtp(requestAuth.getOtpCode());
        otp.setEncodedUrl(requestAuth.getEncodedUrl());
        // Measured from the issued code, not from the configured otpLength.
        otp.setOtpLength(requestAuth.getOtpCode().length());
        return otp;
    }

    @Override
    public Boolean confirmOneTimePassword(SiteType siteType, String userName, String otpCode) throws OneTimePasswordException {
        RequestAuth requestAuth = requestAuthService.findRequestAuthByUserName(siteType, AuthType.ONETIME_PASSWORD, userName);
        if(requestAuth == null) {
            // A missing record reports WRONG_OTP, the same error as a mismatched code.
            throw new OneTimePasswordException(OneTimePasswordErrorType.WRONG_OTP);
        } else if(requestAuth.getTouchedDate().plusMinutes(getOtpUntilTime()).isBefore(LocalDateTime.now())) {
            // Example: a record touched at 12:00 with a 10-minute window fails once now is after
            // 12:10. Exactly 12:10 still passes because isBefore is strict.
            throw new OneTimePasswordException(OneTimePasswordErrorType.OPT_UNTILTIME);
        } else if(!matchesOtpCode(requestAuth.getOtpCode(), otpCode)) {
            throw new OneTimePasswordException(OneTimePasswordErrorType.WRONG_OTP);
        }
        // Passing the found record avoids a second lookup during removal.
        removeOtpAuth(siteType, userName, requestAuth);
        return true;
    }

    /**
     * Compares both codes byte by byte as UTF-8 through MessageDigest.isEqual. A null on either
     * side, including both, never matches.
     */
    private boolean matchesOtpCode(String expected, String actual) {
        if(expected == null || actual == null) {
            return false;
        }
        return MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), actual.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Deletes the user's one-time-password record, looking it up first when none is passed. Any
     * exception is printed and swallowed, so a failed cleanup never aborts the caller.
     */
    private void removeOtpAuth(SiteType siteType, String userName, RequestAuth requestAuth) {
        try {
            if(requestAuth == null) {
                requestAuth = requestAuthService.findRequestAuthByUserName(siteType, AuthType.ONETIME_PASSWORD, userName);
            }
            if (requestAuth != null) {
                requestAuthService.removeRequestAuth(requestAuth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getOtpLength() {
        return otpLength;
    }

    @Override
    public int getOtpUntilTime() {
        return otpUntilTime;
    }
}
