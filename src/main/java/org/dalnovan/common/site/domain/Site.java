package org.dalnovan.common.site.domain;

import io.lanrara.common.jpa.domain.template.AuditByAdmin;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SiteMarker;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import java.util.List;
import java.util.Map;

import org.dalnovan.common.site.domain.dto.SiteTemplateDTO;

/**
 * Site.
 *
 */
public interface Site extends EssentialEntity, SoftDelete, AuditByAdmin, SiteMarker {

    public static final String CACHE_REGION_NAME = "blSiteElements";

    /**
     * Id.
     * @return site Id
     */
    @Override
    public Long getId();

    /**
     * Id.
     * @param id site Id
     */
    @Override
    public void setId(Long id);

    /**
     * Name.
     * @return site name
     */
    public String getName();

    /**
     * Name.
     * @param name site name
     */
    public void setName(String name);

    /**
     * Clone this Site
     * @return the cloned Site
     */
    public Site clone();

    /**
     * @return List of {@link SiteCatalogXref} entries.
     */
    public List<SiteCatalogXref> getSiteCatalogXrefs();

    /**
     * @param siteCatalogXrefs List of {@link SiteCatalogXref} entries.
     */
    public void setSiteCatalogXrefs(List<SiteCatalogXref> siteCatalogXrefs);

    /**
     * Id list of assigned catalog ids;
     * @return id list of assigned catalog ids
     */
    public List<Long> getAssignedCatalogIds();

    /**
     *
     * @return site type
     */
    public String getSiteType();

    /**
     *
     * @param siteType site type
     */
    public void setSiteType(String siteType);

    /**
     * {@link Theme}.
     * @return theme
     */
    public Theme getTheme();

    /**
     * {@link Theme}.
     * @param theme {@link Theme} to set
     */
    public void setTheme(Theme theme);

    /**
     * "Domain of Site.".
     * @return site domain list
     */
    public List<SiteDomain> getSiteDomains();

    /**
     * "Domain of Site.".
     * @param siteDomains list
     */
    public void setSiteDomains(List<SiteDomain> siteDomains);

    /**
     * Asset ID.
     * @return asset id
     */
    public String getAssetId();

    /**
     * Asset ID.
     * @param assetId assetId
     */
    public void setAssetId(String assetId);

    /**
     * {@link SiteDomain} representative site url.
     * @return represent url
     */
    public String getRepresentUrl();

    /**
     * {@link SiteDomain} representative site url.
     * @param representUrl represent site url
     */
    public void setRepresentUrl(String representUrl);

    /**
     * Custom extra attributes for site.
     * Customizer can easily use these properties with custom logic.
     *
     * @return map of custom extra attributes
     */
    public Map<String, SiteAttribute> getSiteAttributes();

    /**
     * Values of {@link SiteAttribute}s.
     * @return map of attribute name to attribute value
     */
    public Map<String, String> getSiteAttributeValues();

    /**
     * Custom extra attributes for site.
     * Customizer can easily use these properties with custom logic.
     * @param siteAttributes map of custom extra attributes
     *
     */
    public void setSiteAttributes(Map<String, SiteAttribute> siteAttributes);

    /**
     * Taxonomy.
     * @return taxonomy
     */
    public String getTaxonomy();

    /**
     * Taxonomy.
     * @param taxonomy taxonomy to set
     */
    public void setTaxonomy(String taxonomy);

    /**
     * SiteI18NXref entries.
     * @return the entries
     */
    public List<SiteI18NXref> getSiteI18NXrefs();

    /**
     * SiteI18NXref entries.
     * @param siteI18NXrefs entries to set
     */
    public void setSiteI18NXrefs(List<SiteI18NXref> siteI18NXrefs);

    /**
     * Template code map.
     * @return template codes
     */
    Map<String, SiteTemplateDTO> getSiteTemplateCodes();

    /**
     * {@link SiteRestriction} list.
     * @return site restrictions
     */
    public List<SiteRestriction> getSiteRestrictions();

    /**
     * {@link SiteRestriction} list.
     * @param siteRestrictions siteRestrictions to set
     */
    public void setSiteRestrictions(List<SiteRestriction> siteRestrictions);

    /**
     * Default Site.
     * @return isDefault
     */
    public Boolean isDefault();

    /**
     * Default Site.
     * @param isDefault isDefault to set
     */
    public void setIsDefault(Boolean isDefault);

    /**
     * {@link SiteAgreement} list.
     * @return site agreements
     */
    public List<SiteAgreement> getSiteAgreements();

    /**
     * {@link SiteAgreementXref} list.
     * @return site agreementXrefs
     */
    public List<SiteAgreementXref> getSiteAgreementXrefs();

    /**
     * {@link SiteAgreementXref} list.
     * @param siteAgreementXrefs siteAgreementXrefs to set
     */
    public void setSiteAgreementXrefs(List<SiteAgreementXref> siteAgreementXrefs);

    /**
     * {@link SiteShareSiteXref} list.
     * @return site share site xrefs
     */
    public List<SiteShareSiteXref> getSiteShareSiteXrefs();

    /**
     * {@link SiteShareSiteXref} list.
     * @param siteShareSiteXrefs siteShareSiteXrefs to set
     */
    public void setSiteShareSiteXrefs(List<SiteShareSiteXref> siteShareSiteXrefs);

    /**
     * Ids of sites sharing with this site through {@link SiteShareSiteXref}.
     * @return site ids, or only this site's id when none are shared
     */
    public List<Long> getSiteShareSiteIds();

    /**
     * Whether the site type is the admin type.
     * @return whether site is administrator
     */
    public boolean isAdmin();
}
