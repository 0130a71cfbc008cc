package org.dalnovan.common.site.domain;

import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import java.util.List;

import org.dalnovan.common.service.type.SharedType;

/**
 * {@link Site}에 배정할 수 있는 Shared Entity의 발행처와 출판물 개념
 * 하나의 Catalog는 {@link SiteCatalogXref}를 통해 여러 Site에 배포될 수 있음
 *
 */
public interface Catalog
        extends EssentialEntity, Comparable<Catalog>, SoftDelete, Alias {

    /**
     * The id of this catalog
     * @return the id of the catalog
     */
    @Override
    public Long getId();

    /**
     * The id of this catalog
     * @param id the id of the catalog
     */
    @Override
    public void setId(Long id);

    /**
     * The name of this catalog
     * @return the name of the catalog
     */
    public String getName();

    /**
     * The name of this catalog
     * @param name the name of the catalog
     */
    public void setName(String name);

    /**
     * The list of {@link SiteCatalogXref} entities.
     * @return  the list.
     */
    public List<SiteCatalogXref> getSiteXrefs();

    /**
     * The list of {@link SiteCatalogXref} entities.
     * @param siteXrefs the list.
     */
    public void setSiteXrefs(List<SiteCatalogXref> siteXrefs);

    /**
     * Catalogs are Comparable so they can be sorted; the ordering rule belongs to the
     * implementation, not to this interface.
     */
    @Override
    public int compareTo(Catalog catalog);

    /**
     * Returns Catalog rather than Object, so callers need no cast.
     */
    public Catalog clone();

    /**
     * Read as a SharedType but written as a String, so the getter and setter do not take the same
     * type.
     */
    public SharedType getSharedType();

    public void setSharedType(String sharedType);

}
