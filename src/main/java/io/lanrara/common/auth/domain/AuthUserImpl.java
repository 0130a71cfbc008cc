/*
 * JPA entity keeping an auth user's generated id and user identifier in T_AUTH_USER; Lombok
 * supplies getters and setters for the two fields shown.
 */
package io.lanrara.common.auth.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldNameConstants;

/**
 * Available dates are woven in from AvailableDatetime.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_AUTH_USER")
@Description(name = "인증 사용자", comment = "인증을 사용하는 사용자 정보")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blAuthUserElements")
@Getter
@Setter
@FieldNameConstants
public class AuthUserImpl implements AuthUser {

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "AuthUser", columnName = "AUTH_USER_ID")
    protected Long id;

    @Column(name = "USER_ID")
    @Description(name = "사용자 ID", comment = "사용자 식별 ID")
    protected String userId;
}
