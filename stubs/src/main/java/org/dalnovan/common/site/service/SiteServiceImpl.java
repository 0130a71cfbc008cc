// Stand-in for the framework's site service bean: reads the site rows.
package org.dalnovan.common.site.service;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.util.CollectionUtil;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.dalnovan.common.site.domain.Site;
import org.dalnovan.common.site.domain.SiteImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("blSiteService")
public class SiteServiceImpl implements SiteService {

    @Autowired
    protected PlatformEntityManager em;

    @Override
    public Site retrievePersistentSiteById(Long id) {
        if (id == null) {
            return null;
        }
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Site> criteria = builder.createQuery(Site.class);
        Root<SiteImpl> root = criteria.from(SiteImpl.class);
        criteria.select(root).where(builder.equal(root.get("id"), id));
        return CollectionUtil.getElement(em.createQuery(criteria).getResultList());
    }
}
