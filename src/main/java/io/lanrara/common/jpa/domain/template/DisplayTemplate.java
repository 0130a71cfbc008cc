/*
 * Declares a template path whose default getter returns null and whose default setter ignores its
 * argument.
 */
package io.lanrara.common.jpa.domain.template;

import org.dalnovan.common.presentation.AdminPresentationClass;

@AdminPresentationClass
public interface DisplayTemplate {

    default String getTemplatePath() {
        return null;
    }

    default void setTemplatePath(String templatePath) {

    }

}
