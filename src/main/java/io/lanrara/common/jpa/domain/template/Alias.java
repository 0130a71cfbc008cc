/*
 * Declares an alias key whose default accessors return null and discard writes unless an
 * implementer overrides them.
 */
package io.lanrara.common.jpa.domain.template;

import org.dalnovan.common.presentation.AdminPresentationClass;

@AdminPresentationClass
public interface Alias {
    /**
     * 별칭 KEY
     *
     * @return 별칭 key
     */
    default String getAlias() {
        return null;
    }

    default void setAlias(String alias) {

    }
}
