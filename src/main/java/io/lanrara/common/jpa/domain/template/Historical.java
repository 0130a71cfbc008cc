package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.annotation.Unmodifiable;

import java.io.Serializable;

import org.dalnovan.common.presentation.AdminPresentationClass;

@Unmodifiable
@AdminPresentationClass
public interface Historical extends Serializable, AuditCreated {
    public Long getId();

    public void setId(Long id);

    /**
     * 레코드의 히스토리 데이터 보관 기한 지정 값 (기본값 30일)
     *
     * @return (days)
     */
    default Integer getRemovalPeriodDays() {
        // A fixed 30-day retention period unless overridden; the unit is days.
        return 30;
    }
}
