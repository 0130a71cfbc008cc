// Stand-in for the framework's theme service bean: the default site's theme and the theme template rows.
package org.dalnovan.common.site.service;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.util.CollectionUtil;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.dalnovan.common.site.domain.BaseTemplateImpl;
import org.dalnovan.common.site.domain.SiteImpl;
import org.dalnovan.common.site.domain.Theme;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("blThemeService")
public class ThemeServiceImpl implements ThemeService {

    @Autowired
    protected PlatformEntityManager em;

    @Override
    public Theme getDefaultTheme() {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Theme> criteria = builder.createQuery(Theme.class);
        Root<SiteImpl> root = criteria.from(SiteImpl.class);
        criteria.select(root.get("theme")).where(builder.isTrue(root.get("isDefault")));
        return CollectionUtil.getElement(em.createQuery(criteria).getResultList());
    }

    @Override
    public String getThemeTemplateSource(Theme theme, String templatePath) {
        if (theme == null || theme.getId() == null || templatePath == null) {
            return null;
        }
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<String> criteria = builder.createQuery(String.class);
        Root<BaseTemplateImpl> root = criteria.from(BaseTemplateImpl.class);
        criteria.select(root.get("sourceCode")).where(
                builder.equal(root.get("theme").get("id"), theme.getId()),
                builder.equal(root.get("templatePath"), templatePath));
        return CollectionUtil.getElement(em.createQuery(criteria).getResultList());
    }
}
