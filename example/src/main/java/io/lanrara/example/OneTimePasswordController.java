/*
 * Exposes two POST endpoints that bind request parameters into the OTP forms and hand them to the
 * inherited processing, with the front site type fixed.
 */
package io.lanrara.example;

import io.lanrara.common.otp.controller.AbstractOneTimePasswordController;
import io.lanrara.common.otp.form.OneTimePasswordConfirmForm;
import io.lanrara.common.otp.form.OneTimePasswordRequestForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dalnovan.common.site.service.type.SiteType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * One-time passwords of front-site users: request one, then confirm it.
 */
@RestController
public class OneTimePasswordController extends AbstractOneTimePasswordController {

    /**
     * First step; whatever string the base class returns is written as the response body.
     */
    @PostMapping("/otp/request")
    public String request(HttpServletRequest request, HttpServletResponse response, OneTimePasswordRequestForm form) {
        return processRequestOneTimePassword(request, response, SiteType.FRONT, form);
    }

    /**
     * Uses the same fixed SiteType.FRONT as request; changing it in one method only would make the
     * two steps use different site types.
     */
    @PostMapping("/otp/confirm")
    public String confirm(HttpServletRequest request, HttpServletResponse response, OneTimePasswordConfirmForm form) {
        return processConfirmOneTimePassword(request, response, SiteType.FRONT, form);
    }
}
