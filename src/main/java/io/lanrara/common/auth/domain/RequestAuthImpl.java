/*
 * JPA entity holding one authentication request in T_REQUEST_AUTH: who asked, on which site, where
 * the code went, the code itself and when. Lombok accessors are placed per field so the two type
 * fields can keep hand-written typed accessors instead.
 */
package io.lanrara.common.auth.domain;

import io.lanrara.common.auth.service.type.AuthType;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.util.EnumTypeUtil;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import org.dalnovan.common.site.service.type.SiteType;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldNameConstants;

/**
 * Site type and auth type are stored as their type strings.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_REQUEST_AUTH")
@Description(name = "인증 요청", comment = "일회용 비밀번호 등 사용자의 인증 요청 정보")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blAuthUserElements")
@FieldNameConstants
public class RequestAuthImpl implements RequestAuth {

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "RequestAuth", columnName = "REQUEST_AUTH_ID")
    @Getter
    @Setter
    protected Long id;

    /**
     * Raw type string; read and write it only through getSiteType and setSiteType, since it has no
     * Lombok accessors.
     */
    @Column(name = "SITE_TYPE")
    @Description(name = "사이트 타입", comment = "요청한 사이트 타입")
    protected String siteType;

    @Column(name = "AUTH_TYPE")
    @Description(name = "인증 타입", comment = "인증 방식")
    protected String authType;

    @Column(name = "USER_NAME")
    @Description(name = "사용자 이름", comment = "인증을 요청한 사용자 이름")
    @Getter
    @Setter
    protected String userName;

    @Column(name = "TARGET")
    @Description(name = "발송 대상", comment = "인증 코드를 받는 대상")
    @Getter
    @Setter
    protected String target;

    @Column(name = "ENCODED_URL")
    @Description(name = "인코딩된 URL", comment = "인증 요청을 식별하는 URL-safe 값")
    @Getter
    @Setter
    protected String encodedUrl;

    @JsonIgnore
    @Column(name = "OTP_CODE")
    @Description(name = "일회용 비밀번호", comment = "발송한 일회용 비밀번호")
    @Getter
    @Setter
    protected String otpCode;

    /**
     * Set on every new or renewed request by the service, so expiry counts from the latest send.
     */
    @Column(name = "TOUCHED_DATE")
    @Description(name = "요청 시각", comment = "마지막 인증 요청 시각")
    @Getter
    @Setter
    protected LocalDateTime touchedDate;

    /**
     * Converts the stored string through EnumTypeUtil.getEnumType on each call; no typed value is
     * kept.
     */
    @Override
    public SiteType getSiteType() {
        return EnumTypeUtil.getEnumType(SiteType.class, siteType);
    }

    /**
     * Null clears the column; otherwise getType() is stored, the same string the getter later
     * resolves.
     */
    @Override
    public void setSiteType(SiteType siteType) {
        this.siteType = siteType == null ? null : siteType.getType();
    }

    @Override
    public AuthType getAuthType() {
        return EnumTypeUtil.getEnumType(AuthType.class, authType);
    }

    /**
     * Same mapping as setSiteType: AuthType.ONETIME_PASSWORD is stored as "ONETIME_PASSWORD".
     */
    @Override
    public void setAuthType(AuthType authType) {
        this.authType = authType == null ? null : authType.getType();
    }
}
