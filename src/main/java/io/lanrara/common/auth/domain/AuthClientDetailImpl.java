/*
 * JPA entity storing a client detail's generated id and client identifier in T_AUTH_CLIENT_DETAIL,
 * with accessors generated by Lombok.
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
 * JOINED inheritance lets a subclass add its own table joined on the id; the read-write
 * second-level cache region is shared with the auth user and request auth entities.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_AUTH_CLIENT_DETAIL")
@Description(name = "인증 클라이언트", comment = "인증을 요청하는 클라이언트 정보")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blAuthUserElements")
@Getter
@Setter
@FieldNameConstants
public class AuthClientDetailImpl implements AuthClientDetail {

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "AuthClientDetail", columnName = "CLIENT_DETAIL_ID")
    protected Long id;

    @Column(name = "CLIENT_ID")
    @Description(name = "클라이언트 ID", comment = "클라이언트 식별 ID")
    protected String clientId;
}
