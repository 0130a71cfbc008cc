/*
 * Adds a site filter to criteria queries on entities that implement SiteAware, but only when the
 * current request context has a front site. The handler is registered at priority 100 with the
 * platform entity extension manager. The manager hands it a holder with the predicate list built
 * so far; the handler appends one predicate and stores the list back in the holder. A caller can
 * skip this handler by putting its class in prohibitExecuteHandlers.
 */
package io.lanrara.common.jpa.extension;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.domain.template.SiteAware;

import java.util.List;
import java.util.Set;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.extension.RegisterExtensionHandler;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.springframework.beans.factory.annotation.Autowired;

@RegisterExtensionHandler(manager = "blPlatformEntityExtensionManager", priority = 100)
public class SiteAwareQueryExtensionHandler implements PlatformEntityExtensionHandler {
    @Autowired
    protected PlatformEntityManager em;

    @Override
    public ExtensionResultStatusType resolveAdditionalPredicates(ExtensionResultHolder<List<Predicate>> erh, Set<Class<? extends PlatformEntityExtensionHandler>> prohibitExecuteHandlers, CriteriaBuilder builder, Root<?> root, Class<?> entityClass) {
        boolean handled = false;
        // Both checks must pass: the entity class must be SiteAware, and this exact handler class
        // must not appear in the prohibited set.
        if (SiteAware.class.isAssignableFrom(entityClass) && !CollectionUtils.containsAny(prohibitExecuteHandlers, this.getClass())) {
            BroadleafRequestContext context = BroadleafRequestContext.getBroadleafRequestContext();
            // With no front site in the request context, nothing is appended and NOT_HANDLED is
            // returned, so rows from every site stay visible.
            if (context.getFrontSite() != null) {
                List<Predicate> predicates = erh.getResult();
                // site 에 null 로 설정되었거나 site 에 대한 설정이 없는 데이터는 모든 site 에서  조회 가능
                if (CollectionUtils.isEmpty(context.getSharedSiteIds())) {
                    // With no shared site ids, a row matches if its site is null or its site id
                    // equals the front site's id. For example, front site 5 keeps rows whose site
                    // is 5 or null and drops rows whose site is 7.
                    predicates.add(
                            builder.or(
                                    builder.isNull(root.get("site")),
                                    builder.equal(root.get("site").get("id"), context.getFrontSite().getId()))
                    );
                } else {
                    // Here the front site's id is not added by itself: a row matches only if its
                    // site is null or its id is in the shared list, so that list must contain the
                    // front site for its own rows to appear. The outer and() wraps a single
                    // predicate and adds no condition.
                    predicates.add(
                            builder.and(
                                    builder.or(
                                            builder.isNull(root.get("site")),
                                            root.get("site").get("id").in(context.getSharedSiteIds())
                                    )
                            )
                    );
                }

                erh.setResult(predicates);

                handled = true;
            }
        }
        // HANDLED is returned only when a predicate was appended.
        return handled ? ExtensionResultStatusType.HANDLED : ExtensionResultStatusType.NOT_HANDLED;
    }
}
