/*
 * Maps a site to the T_SITE table and gathers its scalar settings, a theme reference and several
 * child collections: domains, catalog links, named attributes, restrictions, i18n links, agreement
 * links and share links. Most accessors read or write one field, while a few derived getters build
 * fresh lists or maps by walking those collections. Derived getters guard against a null
 * collection, except getSiteTemplateCodes, which returns null when no theme is set. clone builds a
 * new instance of the runtime class by reflection and copies field references onto it, so both
 * objects share the same collection instances.
 */
package org.dalnovan.common.site.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.comparator.PriorityComparator;
import io.lanrara.common.util.CollectionUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.common.admin.domain.AdminMainEntity;
import org.dalnovan.common.extensibility.jpa.copy.DirectCopyTransform;
import org.dalnovan.common.extensibility.jpa.copy.DirectCopyTransformMember;
import org.dalnovan.common.i18n.service.DynamicTranslationProvider;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationAdornedTargetCollection;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationCollection;
import org.dalnovan.common.presentation.AdminPresentationDataDrivenEnumeration;
import org.dalnovan.common.presentation.AdminPresentationMap;
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.common.presentation.ConfigurationItem;
import org.dalnovan.common.presentation.OptionFilterParam;
import org.dalnovan.common.presentation.OptionFilterParamType;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.ValidationConfiguration;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.site.domain.dto.SiteTemplateDTO;
import org.dalnovan.common.site.service.type.SiteType;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.FilterDef;
import org.hibernate.annotations.FilterDefs;
import org.hibernate.annotations.ParamDef;
import org.hibernate.annotations.SortComparator;

/**
 * JOINED inheritance keeps each subclass's extra columns in its own table, joined on the key. The
 * cache region literal equals Site.CACHE_REGION_NAME, so cached sites and their child collections
 * share one region. The two FilterDefs only declare named Hibernate filters with a Long parameter;
 * a declared filter has no effect on queries until it is enabled on a session.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_SITE")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blSiteElements")
@AdminPresentationClass(friendlyName="baseSite", populateToOneFields = PopulateToOneFieldsEnum.TRUE)
@DirectCopyTransform({
        @DirectCopyTransformMember(templateTokens = "multiTenantSiteMarker")
})
@FilterDefs({@FilterDef(name = "GLOBAL_SITE_FILTER", parameters = @ParamDef(name = "siteIds", type = "java.lang.Long")),
        @FilterDef(name = "GLOBAL_SITE_MARKER_FILTER", parameters = @ParamDef(name = "siteMarkerId", type = "java.lang.Long")),
})
public class SiteImpl implements Site, AdminMainEntity {

    // The collection fields below start as empty lists or maps, so their getters return non-null
    // on a fresh instance. The setters accept null, which is why the derived getters wrap
    // collections in emptyIfNull or check for null. siteCatalogXrefs is fetched eagerly and
    // cascades only MERGE and PERSIST, while the other child collections cascade ALL. The assetId
    // validator accepts only letters, digits, hyphens and underscores.
    private static final long serialVersionUID = 1L;

    /** Primary key. */
    @Id
    @Column(name = "SITE_ID")
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator("Site")
    protected Long id;

    /** Name. */
    @Column(name = "NAME")
    @AdminPresentation(friendlyName = "SiteImpl_Name",
            order = 1000,
            gridOrder = 1000,
            prominent = true,
            requiredOverride = RequiredOverride.REQUIRED,
            translatable = true
    )
    protected String name;

    /** Site Asset ID. */
    @Column(name = "SITE_ASSET_ID")
    @AdminPresentation(friendlyName = "SiteImpl_AssetId",
            order = 2000,
            gridOrder = 2000,
            prominent = true,
            requiredOverride = RequiredOverride.REQUIRED,
            tooltip = "SiteImpl_AssetId_Tooltip",
            validationConfigurations = {
                    @ValidationConfiguration(validationImplementation = "blRegexPropertyValidator",
                            configurationItems = {
                                    @ConfigurationItem(itemName = "errorMessage",
                                            itemValue = "error.message.input.codetype"),
                                    @ConfigurationItem(itemName = "regularExpression",
                                            itemValue = "^[a-zA-Z0-9-_]*$")
                            })
            }
    )
    protected String assetId;

    /** Site Type. */
    @Column(name = "SITE_TYPE")
    @AdminPresentation(friendlyName = "SiteImpl_SiteType",
            order = 3000,
            prominent = true,
            gridOrder = 3000,
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
            broadleafEnumeration="org.dalnovan.common.site.service.type.SiteType",
            requiredOverride = RequiredOverride.REQUIRED
    )
    protected String siteType;

    /** Default site. */
    @Column(name = "IS_DEFAULT")
    @AdminPresentation(friendlyName = "SiteImpl_IsDefault",
            order = 4000,
            prominent = true,
            gridOrder = 3000
    )
    protected Boolean isDefault;

    /** Taxonomy. */
    @Column(name = "TAXONOMY")
    @AdminPresentation(friendlyName = "SiteImpl_Taxonomy",
            tab = "Tab_Advanced",
            tabOrder = 1100,
            order = 4000,
            fieldType = SupportedFieldType.DATA_DRIVEN_ENUMERATION,
            helpText = "SiteImpl_Taxonomy_HelpText"
    )
    @AdminPresentationDataDrivenEnumeration(optionCanEditValues=true,
        optionFilterParams={@OptionFilterParam(param="type.key", value="SITE_TAXONOMY", paramType= OptionFilterParamType.STRING)},
        optionDisplayFieldName="display",
        optionValueFieldName="key"
    )
    protected String taxonomy;

    /** Representative site url. */
    @Column(name = "REPRENSENT_URL")
    @AdminPresentation(friendlyName = "SiteImpl_RepresentUrl",
            order = 5000,
            prominent = true,
            gridOrder = 5000,
            requiredOverride = RequiredOverride.REQUIRED,
            tooltip = "SiteImpl_RepresentUrl_Tooltip"
    )
    protected String representUrl;

    /** Multiple domains. */
    @OneToMany(targetEntity = SiteDomainImpl.class, mappedBy = "site", orphanRemoval = true)
    @Cascade(value = {org.hibernate.annotations.CascadeType.ALL })
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
    @BatchSize(size = 50)
    @AdminPresentationCollection(friendlyName = "SiteImpl_SiteDomains",
            order = 10000)
    protected List<SiteDomain> siteDomains = new ArrayList<>();

    /** SiteCatalogXrefs. */
    @OneToMany(targetEntity = SiteCatalogXrefImpl.class, fetch = FetchType.EAGER, mappedBy = "site", orphanRemoval = true)
    @Cascade(value = { org.hibernate.annotations.CascadeType.MERGE, org.hibernate.annotations.CascadeType.PERSIST })
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
    @BatchSize(size = 50)
    @AdminPresentationAdornedTargetCollection(
            order = 20000,
            targetObjectProperty = "catalog",
            parentObjectProperty = "site",
            friendlyName = "SiteImpl_SiteCatalogXrefs",
            gridVisibleFields = { "name", "sharedType" },
            readOnly = true,
            tab = "Tab_Advanced",
            tabOrder = 1100
    )

    protected List<SiteCatalogXref> siteCatalogXrefs = new ArrayList<>();

    /** Site attributes. */
    @OneToMany(mappedBy = "site", targetEntity = SiteAttributeImpl.class, cascade = {javax.persistence.CascadeType.ALL}, orphanRemoval = true)
    @MapKey(name = "name")
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
    @BatchSize(size = 20)
    @AdminPresentationMap(
            friendlyName = "SiteImpl_Attributes",
            forceFreeFormKeys = true,
            order = 8000,
            deleteEntityUponRemove = true,
            tab = "Tab_Advanced",
            tabOrder = 1100
    )
    protected Map<String, SiteAttribute> siteAttributes = new HashMap<>();

    /** Theme. */
    @ManyToOne(targetEntity = ThemeImpl.class)
    @JoinColumn(name = "THEME_ID")
    @AdminPresentation(friendlyName = "Theme",
            order = 3900,
            tab = "Tab_Advanced",
            tabOrder = 1100,
            group = "Group_Advanced",
            groupOrder = 200,
            prominent = true,
            gridOrder = 3900)
    @AdminPresentationToOneLookup(lookupDisplayProperty = "name")
    protected Theme theme;

    /** Site restrictions. */
    @OneToMany(targetEntity = SiteRestrictionImpl.class, mappedBy = "site", orphanRemoval = true)
    @Cascade(value = {org.hibernate.annotations.CascadeType.ALL})
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
    @BatchSize(size = 50)
    @AdminPresentationCollection(friendlyName = "SiteImpl_SiteRestrictions",
            order = 1000,
            tab = "Tab_Advanced",
            tabOrder = 1100)
    protected List<SiteRestriction> siteRestrictions = new ArrayList<>();

    /** I18N. */
    @OneToMany(targetEntity = SiteI18NXrefImpl.class, mappedBy = "site", orphanRemoval = true)
    @Cascade(value = {org.hibernate.annotations.CascadeType.ALL})
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
    @BatchSize(size = 50)
    @AdminPresentationCollection(friendlyName = "SiteImpl_SiteI18NXref",
            order = 2000,
            tab = "Tab_Advanced",
            tabOrder = 1100)
    protected List<SiteI18NXref> siteI18NXrefs = new ArrayList<>();

    /** Site agreements. */
    @OneToMany(targetEntity = SiteAgreementXrefImpl.class, mappedBy = "site", orphanRemoval = true)
    @Cascade(value = {org.hibernate.annotations.CascadeType.ALL})
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
    @BatchSize(size = 50)
    @SortComparator(PriorityComparator.class)
    @AdminPresentationAdornedTargetCollection(
            order = 3000,
            targetObjectProperty = "siteAgreement",
            parentObjectProperty = "site",
            friendlyName = "SiteImpl_SiteAgreementXrefs",
            gridVisibleFields = {"name", "alias"},
            tab = "Tab_Advanced",
            tabOrder = 1100
    )
    protected List<SiteAgreementXref> siteAgreementXrefs = new ArrayList<>();

    /** Site shares. */
    @OneToMany(targetEntity = SiteShareSiteXrefImpl.class, mappedBy = "site", orphanRemoval = true)
    @Cascade(value = {org.hibernate.annotations.CascadeType.ALL})
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
    @BatchSize(size = 50)
    @AdminPresentationAdornedTargetCollection(
            order = 3000,
            targetObjectProperty = "siteShare",
            parentObjectProperty = "site",
            friendlyName = "SiteImpl_SiteShareSiteXrefs",
            gridVisibleFields = {"name", "alias"},
            tab = "Tab_Advanced",
            tabOrder = 1100
    )
    protected List<SiteShareSiteXref> siteShareSiteXrefs = new ArrayList<>();

    // Passes this entity, the property key "name" and the stored value to
    // DynamicTranslationProvider and returns whatever it yields. setName and clone work on the raw
    // field, so a clone carries the untranslated name. getMainEntityName goes through this method.
    @Override
    public String getName() {
        return DynamicTranslationProvider.getValue(this, "name", name);
    }

    // Maps each catalog link to its catalog's id in list order, with no de-duplication. Links to
    // catalogs 3, 7 and 3 give [3, 7, 3]. A null link list gives an empty list.
    @Override
    public List<Long> getAssignedCatalogIds() {
        return CollectionUtils.emptyIfNull(getSiteCatalogXrefs()).stream()
                .map(xref -> xref.getCatalog().getId())
                .collect(Collectors.toList());
    }

    // Copies each attribute's value into a new map on every call, so edits to the result never
    // reach the entity. For example, {"color" -> attribute with value "red"} becomes {"color" ->
    // "red"}. A null attribute map yields an empty map.
    @Override
    public Map<String, String> getSiteAttributeValues() {
        if (siteAttributes == null) return new HashMap<>();
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, SiteAttribute> entry : siteAttributes.entrySet()) {
            values.put(entry.getKey(), entry.getValue().getValue());
        }
        return values;
    }

    // Returns null, not an empty map, when no theme is set, so callers must check for it. Keys are
    // template paths, and each DTO carries this site's id. If two templates share a path, the
    // merge function (a, b) -> b keeps the later one: two templates at "layout/main" leave one
    // entry holding the second template's source.
    @Override
    public Map<String, SiteTemplateDTO> getSiteTemplateCodes() {
        if (getTheme() == null) return null;
        return getTheme().getThemeTemplates().stream()
                .collect(Collectors.toMap(
                        BaseTemplate::getTemplatePath,
                        template -> SiteTemplateDTO.builder()
                                .path(template.getTemplatePath())
                                .siteId(getId())
                                .sourceCode(template.getSourceCode())
                                .build(), (a, b) -> b)
                );
    }

    // Returns the wrapper as stored, so the result is null when the flag was never set. Unboxing
    // it without a check throws.
    @Override
    public Boolean isDefault() {
        return isDefault;
    }

    // Unwraps each agreement link into its agreement, keeping the order of the link list. A null
    // link list gives an empty list.
    @Override
    public List<SiteAgreement> getSiteAgreements() {
        return CollectionUtils.emptyIfNull(getSiteAgreementXrefs()).stream()
                .map(SiteAgreementXref::getSiteAgreement)
                .collect(Collectors.toList());
    }

    // Walks two levels. For each share link of this site, it takes that link's share and adds the
    // site id of every link the share holds, which usually includes this site too. If site 1
    // belongs to share S holding sites 1, 2 and 5, and to share T holding sites 1 and 9, the
    // result is [1, 2, 5, 1, 9], duplicates kept.
    @Override
    public List<Long> getSiteShareSiteIds() {
        List<Long> ids = new ArrayList<>();
        for (SiteShareSiteXref xref : CollectionUtils.emptyIfNull(getSiteShareSiteXrefs())) {
            List<SiteShareSiteXref> xrefs = xref.getSiteShare().getSiteShareSiteXrefs();
            for (SiteShareSiteXref x : CollectionUtils.emptyIfNull(xrefs)) {
                ids.add(x.getSite().getId());
            }
        }
        // When nothing was collected, whether there are no share links or the shares hold no
        // links, the result is a one-element list holding this site's id. Callers therefore always
        // get at least this site.
        return CollectionUtils.isEmpty(ids) ? CollectionUtil.list(new Long[]{this.id}) : ids;
    }

    // A null site type counts as not admin. Otherwise the site type must equal the ADMIN type
    // string exactly, compared case-sensitively with equals.
    @Override
    public boolean isAdmin() {
        return getSiteType() == null ? false : getSiteType().equals(SiteType.ADMIN.getType());
    }

    // Reuses getName, so the main entity name shown by the admin layer is the translated name.
    @Override
    public String getMainEntityName() {
        return getName();
    }

    // getMethod throws NoSuchMethodException only when the class has no public clone; SiteImpl's
    // clone is public, so every subclass finds at least that one. Example: a subclass in
    // com.example.site that does not override clone resolves to SiteImpl.clone, whose declaring
    // class starts with org.dalnovan while the runtime class does not, so the check throws.
    public void checkCloneable(Site site) throws CloneNotSupportedException, SecurityException, NoSuchMethodException {
        // getMethod also finds an inherited public clone, so the declaring class tells whether the
        // runtime class overrides clone itself. It throws when clone comes from a class under
        // org.dalnovan while the runtime class lives outside that package.
        Method cloneMethod = site.getClass().getMethod("clone");
        //a custom subclass that still inherits the framework's clone method has not overridden clone
        if (cloneMethod.getDeclaringClass().getName().startsWith("org.dalnovan") && !site.getClass().getName()
                .startsWith("org.dalnovan")) {
            throw new CloneNotSupportedException("Custom extensions and implementations should " +
                    "implement clone.");
        }
    }


    // Produces a shallow copy of the Site fields that keeps the same id, so the copy stands for
    // the same row. With SiteImpl's setters, each collection and the theme are shared by
    // reference, and adding to the copy's domain list also changes the original's.
    @Override
    public Site clone() {
        try {
            // Creating the instance by the runtime class name gives a subclass an instance of its
            // own type, but this requires an accessible no-argument constructor. A failure here
            // reaches the outer catch.
            Site clone = (Site) Class.forName(getClass().getName()).newInstance();

            // The CloneNotSupportedException from the check is caught here, so a subclass without
            // its own clone still gets a copy of just the Site fields. NoSuchMethodException and
            // SecurityException are not caught here and reach the outer catch.
            try {
                checkCloneable(clone);
            } catch (CloneNotSupportedException e) {
                //do nothing
            }

            // Fields are copied directly rather than through the getters, so the copy receives the
            // stored name, not its translation.
            clone.setId(id);
            clone.setName(name);
            clone.setAssetId(assetId);
            clone.setIsDefault(isDefault);
            clone.setRepresentUrl(representUrl);
            clone.setSiteAttributes(siteAttributes);
            clone.setSiteCatalogXrefs(siteCatalogXrefs);
            clone.setSiteI18NXrefs(siteI18NXrefs);
            clone.setSiteDomains(siteDomains);
            clone.setTheme(theme);
            clone.setSiteType(siteType);
            clone.setSiteRestrictions(siteRestrictions);
            clone.setSiteAgreementXrefs(siteAgreementXrefs);
            clone.setSiteShareSiteXrefs(siteShareSiteXrefs);
            clone.setTaxonomy(taxonomy);
            // Archived and active state is not among SiteImpl's fields, so it is read through the
            // accessors and set on the copy.
            clone.setArchived(this.isArchived());
            clone.setActive(this.isActive());
            return clone;
        } catch (Exception e) {
            // Wraps any reflective or instantiation failure in an unchecked exception, so clone
            // keeps the no-checked-exception signature that Site.clone declares.
            throw new RuntimeException(e);
        }
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getAssetId() {
        return assetId;
    }

    @Override
    public String getSiteType() {
        return siteType;
    }

    // Reads the same field as isDefault(). JavaBeans only recognises an "is" prefix for a
    // primitive boolean, so a Boolean property needs this get-prefixed reader to be found as
    // isDefault.
    public Boolean getIsDefault() {
        return isDefault;
    }

    @Override
    public String getTaxonomy() {
        return taxonomy;
    }

    @Override
    public String getRepresentUrl() {
        return representUrl;
    }

    // This and the collection getters below return the live collections, not copies. Edits through
    // them change entity state, which the cascade and orphanRemoval settings carry into
    // persistence.
    @Override
    public List<SiteDomain> getSiteDomains() {
        return siteDomains;
    }

    @Override
    public List<SiteCatalogXref> getSiteCatalogXrefs() {
        return siteCatalogXrefs;
    }

    @Override
    public Map<String, SiteAttribute> getSiteAttributes() {
        return siteAttributes;
    }

    @Override
    public Theme getTheme() {
        return theme;
    }

    @Override
    public List<SiteRestriction> getSiteRestrictions() {
        return siteRestrictions;
    }

    @Override
    public List<SiteI18NXref> getSiteI18NXrefs() {
        return siteI18NXrefs;
    }

    @Override
    public List<SiteAgreementXref> getSiteAgreementXrefs() {
        return siteAgreementXrefs;
    }

    @Override
    public List<SiteShareSiteXref> getSiteShareSiteXrefs() {
        return siteShareSiteXrefs;
    }


    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setAssetId(final String assetId) {
        this.assetId = assetId;
    }

    @Override
    public void setSiteType(final String siteType) {
        this.siteType = siteType;
    }

    @Override
    public void setIsDefault(final Boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public void setTaxonomy(final String taxonomy) {
        this.taxonomy = taxonomy;
    }

    @Override
    public void setRepresentUrl(final String representUrl) {
        this.representUrl = representUrl;
    }

    // Each child collection is mapped with mappedBy = "site", so the child's site reference owns
    // the foreign key. Setting a list on this side alone does not link a new child to the site
    // until the child's own site is set.
    @Override
    public void setSiteDomains(final List<SiteDomain> siteDomains) {
        this.siteDomains = siteDomains;
    }

    @Override
    public void setSiteCatalogXrefs(final List<SiteCatalogXref> siteCatalogXrefs) {
        this.siteCatalogXrefs = siteCatalogXrefs;
    }

    // When the entity is loaded, the map is keyed by each attribute's name property through
    // @MapKey(name = "name"). Keys in a map set here should match those names, or they will differ
    // after a reload.
    @Override
    public void setSiteAttributes(final Map<String, SiteAttribute> siteAttributes) {
        this.siteAttributes = siteAttributes;
    }

    @Override
    public void setTheme(final Theme theme) {
        this.theme = theme;
    }

    @Override
    public void setSiteRestrictions(final List<SiteRestriction> siteRestrictions) {
        this.siteRestrictions = siteRestrictions;
    }

    @Override
    public void setSiteI18NXrefs(final List<SiteI18NXref> siteI18NXrefs) {
        this.siteI18NXrefs = siteI18NXrefs;
    }

    @Override
    public void setSiteAgreementXrefs(final List<SiteAgreementXref> siteAgreementXrefs) {
        this.siteAgreementXrefs = siteAgreementXrefs;
    }

    @Override
    public void setSiteShareSiteXrefs(final List<SiteShareSiteXref> siteShareSiteXrefs) {
        this.siteShareSiteXrefs = siteShareSiteXrefs;
    }
}
