/*
 * Declares a name/value string pair whose default accessors return null and ignore writes, so only
 * implementers that override them hold data.
 */
package io.lanrara.common.jpa.domain.template;

import org.dalnovan.common.presentation.AdminPresentationClass;

@AdminPresentationClass
public interface Attribute {
    default String getName() {
        return null;
    }
    default void setName(String name) {

    }
    default String getValue() {
        return null;
    }
    default void setValue(String value) {

    }
}
