/*
 * Checks the derived getters and clone of Site and Catalog. The first part builds sites, a catalog
 * link, an attribute and theme templates in one transaction. It links both sides of each relation
 * in memory so that the getters see them without a reload, and it rolls the transaction back at
 * the end. The second part sorts and clones catalogs that are created but never saved.
 */
package org.dalnovan.common.site.domain;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.lanrara.common.ContextTest;
import io.lanrara.common.jpa.PlatformEntityManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.dalnovan.common.service.type.SharedType;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.support.TransactionTemplate;

/** The site domain on woven SiteImpl and CatalogImpl entities. */
class SiteImplTest extends ContextTest {

    @Autowired
    PlatformEntityManager em;

    @Autowired
    TransactionTemplate transaction;

    @Test
    void sitesAnswerFromTheirRelationsAndSitesAndCatalogsClone() {
        transaction.executeWithoutResult(status -> {
            Site a = site("ADMIN");
            Site b = site("FRONT");
            Site c = site(null);
            // A site in no share answers with its own id only.
            assertEquals(asList(a.getId()), a.getSiteShareSiteIds());
            share(a, b);
            share(a, c);
            // With shares, the ids of every site in each share come in order, with duplicates
            // kept: a's two shares give a, b, then a, c. Only the type ADMIN counts as admin; a
            // null type does not.
            assertEquals(asList(a.getId(), b.getId(), a.getId(), c.getId()), a.getSiteShareSiteIds());
            assertEquals(asList(true, false, false), asList(a.isAdmin(), b.isAdmin(), c.isAdmin()));

            // Saved so that the catalog has an id for getAssignedCatalogIds.
            Catalog catalog = em.save(catalog("cat", null), false);
            SiteCatalogXref catalogXref = em.create(SiteCatalogXref.class);
            catalogXref.setSite(a);
            catalogXref.setCatalog(catalog);
            a.getSiteCatalogXrefs().add(catalogXref);
            assertEquals(asList(catalog.getId()), a.getAssignedCatalogIds());

            SiteAttribute attribute = em.create(SiteAttribute.class);
            attribute.setName("color");
            attribute.setValue("blue");
            a.getSiteAttributes().put("color", attribute);
            assertEquals(Collections.singletonMap("color", "blue"), a.getSiteAttributeValues());

            // Without a theme, the template codes are null. With one, they are keyed by path and a
            // later template replaces an earlier one of the same path, so three templates give two
            // entries, /a holds second, and each entry carries the site's id.
            assertNull(a.getSiteTemplateCodes());
            a.setTheme(em.create(Theme.class));
            for (String[] pathAndSource : new String[][] {{"/a", "first"}, {"/b", "b"}, {"/a", "second"}}) {
                BaseTemplate template = em.create(BaseTemplate.class);
                template.setTemplatePath(pathAndSource[0]);
                template.setSourceCode(pathAndSource[1]);
                a.getTheme().getThemeTemplates().add(template);
            }
            assertEquals(asList("/a", "second", a.getId()), asList(a.getSiteTemplateCodes().get("/a").getPath(),
                    a.getSiteTemplateCodes().get("/a").getSourceCode(), a.getSiteTemplateCodes().get("/a").getSiteId()));
            assertEquals(2, a.getSiteTemplateCodes().size());

            // The clone keeps the runtime class and copies the scalar fields and the theme; it
            // shares the very same catalog xref list, and its share ids match.
            Site clone = a.clone();
            assertSame(a.getClass(), clone.getClass());
            assertEquals(asList(a.getId(), "site", "asset", true, "url", "tax", "ADMIN", a.getTheme(), true, false),
                    asList(clone.getId(), clone.getName(), clone.getAssetId(), clone.isDefault(), clone.getRepresentUrl(),
                            clone.getTaxonomy(), clone.getSiteType(), clone.getTheme(), clone.isArchived(), clone.isActive()));
            assertSame(a.getSiteCatalogXrefs(), clone.getSiteCatalogXrefs());
            assertEquals(a.getSiteShareSiteIds(), clone.getSiteShareSiteIds());
            // Undoes this transaction's saves so that no site or catalog row outlives the test.
            status.setRollbackOnly();
        });

        Catalog alpha2 = catalog("alpha", 2L);
        Catalog alpha1 = catalog("alpha", 1L);
        Catalog beta = catalog("beta", 0L);
        Catalog unnamed = catalog(null, 9L);
        List<Catalog> catalogs = new ArrayList<>(asList(beta, alpha2, unnamed, alpha1));
        // Catalogs sort by name, with a null name first, and by id only within one name: ids 9, 1,
        // 2, 0 come out as unnamed, alpha 1, alpha 2, beta.
        Collections.sort(catalogs);
        assertEquals(asList(unnamed, alpha1, alpha2, beta), catalogs);
        // The catalog takes the code of a newly built SharedType; the clone gives that code back
        // along with the copied id, name, alias and flags.
        alpha1.setSharedType(new SharedType(1, "SITE_TEST_SHARED", "Shared", "Shared", null).getType());
        Catalog clone = alpha1.clone();
        assertEquals(asList(1L, "alpha", "SITE_TEST_SHARED", "alias-alpha", true, false), asList(clone.getId(),
                clone.getName(), clone.getSharedType().getType(), clone.getAlias(), clone.isArchived(), clone.isActive()));
    }

    /**
     * Creates but does not save a catalog with fixed flags and an alias built from the name; a
     * null name gives alias-null.
     */
    private Catalog catalog(String name, Long id) {
        Catalog catalog = em.create(Catalog.class);
        catalog.setId(id);
        catalog.setName(name);
        catalog.setAlias("alias-" + name);
        catalog.setArchived(true);
        catalog.setActive(false);
        return catalog;
    }

    private Site site(String siteType) {
        Site site = em.create(Site.class);
        site.setName("site");
        site.setAssetId("asset");
        site.setIsDefault(true);
        site.setRepresentUrl("url");
        site.setTaxonomy("tax");
        site.setSiteType(siteType);
        site.setArchived(true);
        site.setActive(false);
        return em.save(site, false);
    }

    /**
     * Puts all the given sites into one new share, adding each xref to both the share and the site
     * so that either side can reach the other at once.
     */
    private void share(Site... sites) {
        SiteShare share = em.create(SiteShare.class);
        for (Site site : sites) {
            SiteShareSiteXref xref = em.create(SiteShareSiteXref.class);
            xref.setSite(site);
            xref.setSiteShare(share);
            share.getSiteShareSiteXrefs().add(xref);
            site.getSiteShareSiteXrefs().add(xref);
        }
    }
}
