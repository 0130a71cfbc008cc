package io.lanrara.common.otp.service;

import io.lanrara.common.notification.service.type.NotificationType;
import io.lanrara.common.otp.dto.OneTimePassword;
import io.lanrara.common.otp.exception.OneTimePasswordException;

import org.dalnovan.common.site.service.type.SiteType;

public interface OneTimePasswordService {

    /**
     * 일회용 비밀번호를 요청한다.
     *
     * @param siteType 사이트 타입
     * @param userName 사용자 이름
     * @param target 전송 대상
     * @param notificationType 전송 타입
     * @return 일회용 비밀번호
     * @throws OneTimePasswordException 일회용 비밀번호를 받지 못한 경우.
     */
    OneTimePassword requestOneTimePassword(SiteType siteType, String userName, String target, NotificationType notificationType) throws OneTimePasswordException;

    /**
     * 일회용 비밀번호를 확인한다.
     *
     * @param siteType 사이트 타입
     * @param userName 사용자 이름
     * @param otpCode otp 코드
     * @return 성공 여부
     * @throws OneTimePasswordException 일회용 비밀번호가 없거나 만료된 경우.
     */
    Boolean confirmOneTimePassword(SiteType siteType, String userName, String otpCode) throws OneTimePasswordException;

    /**
     * 일회용 비밀번호의 길이를 얻어온다.
     *
     * @return 일회용 비밀번호의 길이.
     */
    int getOtpLength();

    /**
     * 일회용 비밀번호가 사용되지 않게 되는 시간.
     *
     * @return 일회용 비밀번호가 사용되지 않게 되는 시간(분)
     */
    int getOtpUntilTime();

}
