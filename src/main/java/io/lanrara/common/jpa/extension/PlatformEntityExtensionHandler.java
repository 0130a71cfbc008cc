package io.lanrara.common.jpa.extension;

import java.util.List;
import java.util.Set;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;

/**
 * Adds predicates to a query on an entity class; the handlers listed as prohibited are skipped.
 */
public interface PlatformEntityExtensionHandler {

    ExtensionResultStatusType resolveAdditionalPredicates(ExtensionResultHolder<List<Predicate>> erh,
            Set<Class<? extends PlatformEntityExtensionHandler>> prohibitExecuteHandlers, CriteriaBuilder builder,
            Root<?> root, Class<?> entityClass);
}
