/*
 * Declares an audit description whose default getter returns an empty string rather than null and
 * whose default setter drops its argument.
 */
package io.lanrara.common.jpa.domain.template;

import org.dalnovan.common.presentation.AdminPresentationClass;

@AdminPresentationClass
public interface AuditByAdmin {
    default String getAuditDescription() {
        return "";
    }

    default void setAuditDescription(String auditDescription) {

    }
}
