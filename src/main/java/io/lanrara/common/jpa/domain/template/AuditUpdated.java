/*
 * Declares update audit accessors with inert defaults, and an ordering by update time that reads
 * only getUpdatedAt.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.type.AuditUserType;

import java.io.Serializable;
import java.time.LocalDateTime;

import org.dalnovan.common.presentation.AdminPresentationClass;

@AdminPresentationClass
public interface AuditUpdated extends Serializable {
    default LocalDateTime getUpdatedAt() {
        return null;
    }

    default void setUpdatedAt(LocalDateTime dateUpdated) {

    }

    default Long getUpdatedBy() {
        return null;
    }

    default void setUpdatedBy(Long updatedBy) {

    }

    default AuditUserType getUpdatedByUserType() {
        return AuditUserType.CUSTOMER;
    }

    default void setUpdatedByUserType(AuditUserType updatedByUserType) {


    }

    /**
     * Sorts ascending by updatedAt, giving -1 when the other was updated later and 0 when the
     * times are equal. Both updatedAt values must be non-null.
     */
    default int compareTo(AuditUpdated other) {
        if (other.getUpdatedAt().isAfter(getUpdatedAt())) {
            return -1;
        } else if (other.getUpdatedAt().isEqual(getUpdatedAt())) {
            return 0;
        } else {
            return 1;
        }
    }


}
