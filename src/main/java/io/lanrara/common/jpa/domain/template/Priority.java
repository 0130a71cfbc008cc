package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;

import org.dalnovan.common.presentation.AdminPresentationClass;

/**
 * A row with a sort priority, ordered by PriorityComparator.
 */
@AdminPresentationClass
public interface Priority extends Serializable {

    default Integer getPriority() {
        return null;
    }

    default void setPriority(Integer priority) {

    }
}
