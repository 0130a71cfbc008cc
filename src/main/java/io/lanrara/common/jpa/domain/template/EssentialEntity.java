package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;
import java.time.LocalDateTime;

import org.dalnovan.common.presentation.AdminPresentationClass;

/**
 * 공통 필드를 가지는 Entity
 */
@AdminPresentationClass
public interface EssentialEntity extends Serializable, AuditCreated, AuditUpdated {
    /**
     * No default is provided; every implementor must store its own id.
     */
    Long getId();

    void setId(Long id);

    /**
     * 엔티티가 만들어졌거나 최근에 업데이트된 타임스탬프입니다. 수정일이 없으면
     * 생성일이 대신 사용됩니다.
     *
     * @return The datetime of the entity's most recently updated date or created date
     */
    default LocalDateTime getLastUpdated() {
        // Falls back to createdAt when updatedAt is null. The result is null only if both are
        // null.
        return getUpdatedAt() != null ? getUpdatedAt() : getCreatedAt();
    }
}
