/*
 * Template that gives entities implementing SiteAware a persisted site reference. It replaces the
 * interface defaults, which always report no site.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.TemplateClass;

import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.dalnovan.common.site.domain.Site;
import org.dalnovan.common.site.domain.SiteImpl;

@TemplateClass(SiteAware.class)
public class SiteAwareImpl implements SiteAware, EnhancedTemplate {

    /**
     * A lazily fetched many-to-one link to SiteImpl through SITE_ID. Leaving the site null means
     * the row belongs to every site.
     */
    @ManyToOne(targetEntity = SiteImpl.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "SITE_ID")
    @Description(name = "사이트 ID", comment = "데이터가 속한 사이트")
    protected Site site;

    @Override
    public Site getSite() {
        return site;
    }

    @Override
    public void setSite(Site site) {
        this.site = site;
    }
}
