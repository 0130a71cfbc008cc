package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;

import org.dalnovan.common.presentation.AdminPresentationClass;

/**
 * A row that is archived or deactivated instead of deleted. Without the template both answers are
 * the defaults: not archived, active.
 */
@AdminPresentationClass
public interface SoftDelete extends Serializable {

    default Boolean isArchived() {
        return false;
    }

    default void setArchived(Boolean archived) {

    }

    default Boolean isActive() {
        return true;
    }

    default void setActive(Boolean active) {

    }
}
