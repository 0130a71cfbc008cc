/*
 * Appends a predicate to criteria queries on SoftDelete entities so that archived or inactive rows
 * are hidden. The handler is registered at priority 100 with the same manager as the site filter,
 * and a caller can opt out by listing this class in prohibitExecuteHandlers.
 */
package io.lanrara.common.jpa.extension;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import java.util.List;
import java.util.Set;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.extension.RegisterExtensionHandler;
import org.springframework.beans.factory.annotation.Autowired;

@RegisterExtensionHandler(
        manager = "blPlatformEntityExtensionManager",
        priority = 100
)
public class SoftDeleteQueryExtensionHandler implements PlatformEntityExtensionHandler {
    @Autowired
    protected PlatformEntityManager em;

    @Override
    public ExtensionResultStatusType resolveAdditionalPredicates(ExtensionResultHolder<List<Predicate>> erh, Set<Class<? extends PlatformEntityExtensionHandler>> prohibitExecuteHandlers, CriteriaBuilder builder, Root<?> root, Class<?> entityClass) {
        boolean handled = false;
        // The handler only acts on SoftDelete entity classes, and only when the caller has not
        // prohibited this handler.
        if (SoftDelete.class.isAssignableFrom(entityClass) && !CollectionUtils.containsAny(prohibitExecuteHandlers,
                this.getClass())) {
            List<Predicate> predicates = erh.getResult();
            // A null flag counts as not archived and as active, so rows that were never given the
            // flags still match. For example, archived=null with active=true is kept,
            // archived=false with active=false is dropped, and archived=true is always dropped.
            predicates.add(
                    builder.and(
                            builder.or(
                                    builder.isNull(root.get("archived")),
                                    builder.equal(root.get("archived"), Boolean.FALSE)
                            ),
                            builder.or(
                                    builder.isNull(root.get("active")),
                                    builder.equal(root.get("active"), Boolean.TRUE)
                            )
                    )
            );
            erh.setResult(predicates);

            handled = true;
        }
        // HANDLED is returned for every SoftDelete entity that was not prohibited.
        return handled ? ExtensionResultStatusType.HANDLED : ExtensionResultStatusType.NOT_HANDLED;
    }
}
