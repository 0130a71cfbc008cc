/*
 * Handles the JSON endpoints for requesting and confirming a one-time password for concrete
 * subclasses, which pass in the servlet request, the response, the site type and the bound form. A
 * request first clears the OTP session attribute. It then asks the request-auth service to issue a
 * code for the user, target and message type, and answers with the code length and the issued
 * RequestAuth record. A confirmation looks up the user's one-time-password RequestAuth and rejects
 * it when it is missing, when it is older than the service's time-to-use window, or when its code
 * differs. It clears the session attribute only on success.
 */
package io.lanrara.common.otp.controller;

import io.lanrara.common.auth.domain.RequestAuth;
import io.lanrara.common.auth.service.RequestAuthService;
import io.lanrara.common.auth.service.type.AuthType;
import io.lanrara.common.notification.service.type.NotificationType;
import io.lanrara.common.otp.exception.OneTimePasswordErrorType;
import io.lanrara.common.otp.form.OneTimePasswordConfirmForm;
import io.lanrara.common.otp.form.OneTimePasswordRequestForm;
import io.lanrara.common.otp.service.OneTimePasswordService;
import io.lanrara.common.util.LocalDateTimeUtil;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.site.service.type.SiteType;
import org.dalnovan.common.util.BLCMessageUtils;
import org.dalnovan.common.util.BLCRequestUtils;
import org.dalnovan.common.web.JsonResponse;
import org.dalnovan.common.web.controller.BroadleafAbstractController;
import org.springframework.web.context.request.ServletWebRequest;
import org.springframework.web.context.request.WebRequest;

public abstract class AbstractOneTimePasswordController extends BroadleafAbstractController {

    @Resource(name = "rcmOneTimePasswordService")
    protected OneTimePasswordService oneTimePasswordService;
    /**
     * Issues, looks up and times the one-time codes for both handlers.
     */
    @Resource(name = "rcmRequestAuthService")
    protected RequestAuthService requestAuthService;

    /**
     * 일회용 비밀번호 요청을 처리한다.
     */
    public String processRequestOneTimePassword(HttpServletRequest request, HttpServletResponse response, SiteType siteType, OneTimePasswordRequestForm form) {
        // Drops any OTP session id left from an earlier attempt before a new code is issued.
        removeOtpSessionId(request, response);

        // The form's message type string is mapped to a NotificationType instance that selects the
        // delivery channel. A null RequestAuth is answered as a failed request below.
        RequestAuth requestAuth = requestAuthService.requestOneTimePassword(siteType, form.getUserName(), form.getTarget(), NotificationType.getInstance(NotificationType.class, form.getMessageType()));
        JsonResponse jsonResponse = new JsonResponse(response);
        if(requestAuth == null) {
            // Failure answers with result false and the NO_REQUEST_AUTH message key.
            return jsonResponse.with("result", false).with("errorMsg", NO_REQUEST_AUTH).done();
        }
        // The client gets the configured code length along with the RequestAuth record itself.
        return jsonResponse.with("result", true).with("otpLength", requestAuthService.getOtpLength()).with("requestAuth", requestAuth).done();
    }

    /**
     * 일회용 비밀번호 확인을 처리한다.
     */
    public String processConfirmOneTimePassword(HttpServletRequest request, HttpServletResponse response, SiteType siteType, OneTimePasswordConfirmForm form) {
        // Only the ONETIME_PASSWORD auth for this site and user name is considered.
        RequestAuth requestAuth = requestAuthService.findRequestAuthByUserName(siteType, AuthType.ONETIME_PASSWORD, form.getUserName());
        JsonResponse jsonResponse = new JsonResponse(response);
        if(requestAuth == null) {
            // Failure answers set only errorMsg; the result key appears on the success path alone.
            return jsonResponse.with("errorMsg", NO_REQUEST_AUTH).done();
        } else if(LocalDateTimeUtil.hasElapsed(requestAuth.getTouchedDate(), requestAuthService.getTimeToUseOtpCode())) { // 만료된 일회용 코드를 요청하는 경우 처리한다.
            // Expiry is checked before the code, so even a correct code fails once the record's
            // touched date is older than the time-to-use window. This message key is resolved to
            // text through BLCMessageUtils.
            return jsonResponse.with("errorMsg", BLCMessageUtils.getMessage(EXPIRED_OTP_CODE)).done();
        } else if(!StringUtils.equals(requestAuth.getOtpCode(), form.getOtpCode())) {
            // StringUtils.equals is null-tolerant: two nulls match, and a null against a value
            // does not.
            return jsonResponse.with("errorMsg", OneTimePasswordErrorType.WRONG_OTP.getTranslatedType()).done();
        }
        // The session id is cleared only after every check above has passed.
        removeOtpSessionId(request, response);
        return jsonResponse.with("result", true).done();
    }

    /**
     * Otp 처리를 위한 세션 아이디를 제거한다.
     */
    protected void removeOtpSessionId(HttpServletRequest request, HttpServletResponse response) {
        // Wrapping the servlet pair lets the attribute be removed through Spring's WebRequest
        // session scope.
        WebRequest webRequest = new ServletWebRequest(request, response);
        // Requests that may not use a session are skipped, so no session is touched for them.
        if(BLCRequestUtils.isOKtoUseSession(webRequest)) {
            webRequest.removeAttribute(OTP_TEMPORARY_SESSION_ID, WebRequest.SCOPE_SESSION);
        }
    }
    /**
     * Session attribute name cleared by removeOtpSessionId.
     */
    public static final String OTP_TEMPORARY_SESSION_ID    = "OTP_TEMPORARY_SESSION_ID";
    /**
     * Message key sent as-is in errorMsg when no RequestAuth exists.
     */
    public static final String NO_REQUEST_AUTH = "platform.message.common.otp.no.request.auth";
    /**
     * Message key for an expired code, resolved before it is sent.
     */
    public static final String EXPIRED_OTP_CODE = "platform.message.common.expired.otp.code";
}
