/*
 * Declares creation audit accessors with inert defaults, plus an ordering by creation time and a
 * check of whether a given customer id created the record. Both helpers read only the getters, so
 * they mean something only when an implementer overrides them.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.type.AuditUserType;

import java.io.Serializable;
import java.time.LocalDateTime;

import org.dalnovan.common.presentation.AdminPresentationClass;

@AdminPresentationClass
public interface AuditCreated extends Serializable {


    default LocalDateTime getCreatedAt() {
        return null;
    }

    default void setCreatedAt(LocalDateTime dateCreated) {

    }

    default Long getCreatedBy() {
        return null;
    }

    default void setCreatedBy(Long createdBy) {

    }

    /**
     * Sorts ascending by createdAt. If this was created at 10:00 and the other at 11:00, the other
     * is after, so the result is -1. Both createdAt values must be non-null.
     */
    default int compareTo(AuditCreated other) {
        if (other.getCreatedAt().isAfter(getCreatedAt())) {
            return -1;
        } else if (other.getCreatedAt().isEqual(getCreatedAt())) {
            return 0;
        } else {
            return 1;
        }
    }

    default AuditUserType getCreatedByUserType() {
        return AuditUserType.CUSTOMER;
    }

    default void setCreatedByUserType(AuditUserType createdByUserType) {


    }

    /**
     * True only when the creator type is CUSTOMER and createdBy equals the argument. Under the
     * defaults createdBy is null, so the result is false.
     */
    default boolean isCreatedByCustomer(Long otherCreatedBy) {
        if (getCreatedByUserType() == null || getCreatedBy() == null) {
            return false;
        } else {
            return getCreatedByUserType().equals(AuditUserType.CUSTOMER) && getCreatedBy().equals(otherCreatedBy);
        }
    }
}
