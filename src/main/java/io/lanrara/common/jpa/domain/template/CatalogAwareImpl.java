/*
 * Stores a lazy, optional many-to-one link from an entity to its catalog. It also declares a
 * Hibernate filter that restricts rows by catalog id wherever a session enables it.
 */
package io.lanrara.common.jpa.domain.template;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.TemplateClass;

import javax.persistence.CascadeType;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.common.site.domain.Catalog;
import org.dalnovan.common.site.domain.CatalogImpl;
import org.hibernate.annotations.Filter;

/**
 * The filter condition compares the column catalog_id, which is the same column as the join column
 * CATALOG_ID, against the catalogIds list parameter. The condition applies only in sessions that
 * enable the filter by name and bind that parameter.
 */
@TemplateClass(CatalogAware.class)
@Filter(name = CatalogAware.FILTER_NAME, condition = "(catalog_id in :catalogIds)")
public class CatalogAwareImpl implements EnhancedTemplate {
    /**
     * 카탈로그 정보
     */
    @JsonIgnore
    @ManyToOne(targetEntity = CatalogImpl.class, optional = true, fetch = FetchType.LAZY, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "CATALOG_ID")
    @Description(name = "카탈로그 ID", comment = "카탈로그 정보")
    @AdminPresentation(friendlyName = "CatalogImpl_Catalog",
        prominent = true,
        order = 1000,
        excluded = true
    )
    @AdminPresentationToOneLookup(
        lookupDisplayProperty = "name"
    )
    protected Catalog catalog;

    public Catalog getCatalog() {
        return catalog;
    }

    public void setCatalog(final Catalog catalog) {
        this.catalog = catalog;
    }
}
