package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.util.LocalDateTimeUtil;

import java.time.LocalDateTime;

import org.dalnovan.common.presentation.AdminPresentationClass;

@AdminPresentationClass
public interface AvailableDatetime {


    /**
     * Without an override, both bounds are the current time, taken by two separate now() calls.
     */
    default LocalDateTime getAvailableAt() {
        return LocalDateTime.now();
    }

    default void setAvailableAt(LocalDateTime availableAt) {

    }

    default LocalDateTime getAvailableUntil() {
        return LocalDateTime.now();
    }

    default void setAvailableUntil(LocalDateTime availableUntil) {

    }

    /**
     * Checks the current time against both bounds. How null bounds count is decided by
     * LocalDateTimeUtil.isBetween.
     */
    default boolean isAvailableNow() {
        return LocalDateTimeUtil.isBetween(getAvailableAt(), getAvailableUntil());
    }

    /**
     * 특정 날짜 compareDate 가 availableAt, until 값 사이에 있는지 계산하고 만약, availableAt 또는 until 이 공백이면 true 로 판단하여 비교함
     *
     * @param compareDate 비교하려는 날짜
     * @return between true or false
     */
    default boolean isAvailable(LocalDateTime compareDate) {
        return LocalDateTimeUtil.isBetween(getAvailableAt(), getAvailableUntil(), compareDate, true);
    }
}
