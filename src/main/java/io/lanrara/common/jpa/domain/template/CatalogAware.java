/*
 * Lets an entity expose its catalog and supplies the catalog discriminator from that catalog's id.
 */
package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;

import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.site.domain.Catalog;

@AdminPresentationClass
public interface CatalogAware extends Serializable, CatalogDiscriminator {
    String FILTER_NAME = "GLOBAL_CATALOG_FILTER";

    default Catalog getCatalog() {
        return null;
    }

    default void setCatalog(Catalog catalog) {

    }

    @Override
    default Long getCatalogDiscriminator() {
        return getCatalog() != null ? getCatalog().getId() : null;
    }
}
