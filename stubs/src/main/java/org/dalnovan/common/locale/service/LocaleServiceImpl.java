// Stand-in for the framework's locale service bean: reads the T_LOCALE rows.
package org.dalnovan.common.locale.service;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.util.CollectionUtil;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.dalnovan.common.locale.domain.Locale;
import org.dalnovan.common.locale.domain.LocaleImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("blLocaleService")
public class LocaleServiceImpl implements LocaleService {

    @Autowired
    protected PlatformEntityManager em;

    @Override
    public Locale findLocaleByCode(String code) {
        return findOne(LocaleImpl.Fields.localeCode, code);
    }

    @Override
    public Locale findDefaultLocale() {
        return findOne(LocaleImpl.Fields.defaultFlag, Boolean.TRUE);
    }

    protected Locale findOne(String field, Object value) {
        if (value == null) {
            return null;
        }
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Locale> criteria = builder.createQuery(Locale.class);
        Root<LocaleImpl> root = criteria.from(LocaleImpl.class);
        criteria.select(root).where(builder.equal(root.get(field), value));
        return CollectionUtil.getElement(em.createQuery(criteria).getResultList());
    }
}
