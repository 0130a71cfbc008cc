// Stand-in for the framework's data-driven enumeration service bean: reads the T_DATA_DRVN_ENUM(_VAL) rows.
package org.dalnovan.common.enumeration.service;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.util.CollectionUtil;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.dalnovan.common.enumeration.domain.DataDrivenEnumeration;
import org.dalnovan.common.enumeration.domain.DataDrivenEnumerationImpl;
import org.dalnovan.common.enumeration.domain.DataDrivenEnumerationValue;
import org.dalnovan.common.enumeration.domain.DataDrivenEnumerationValueImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("blDataDrivenEnumerationService")
public class DataDrivenEnumerationServiceImpl implements DataDrivenEnumerationService {

    @Autowired
    protected PlatformEntityManager em;

    @Override
    public DataDrivenEnumeration findEnumByKey(String enumKey) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<DataDrivenEnumeration> criteria = builder.createQuery(DataDrivenEnumeration.class);
        Root<DataDrivenEnumerationImpl> root = criteria.from(DataDrivenEnumerationImpl.class);
        criteria.select(root).where(builder.equal(root.get(DataDrivenEnumerationImpl.Fields.key), enumKey));
        return CollectionUtil.getElement(em.createQuery(criteria).getResultList());
    }

    @Override
    public DataDrivenEnumerationValue findEnumValueByKey(String enumKey, String valueKey) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<DataDrivenEnumerationValue> criteria = builder.createQuery(DataDrivenEnumerationValue.class);
        Root<DataDrivenEnumerationValueImpl> root = criteria.from(DataDrivenEnumerationValueImpl.class);
        criteria.select(root).where(
                builder.equal(root.get(DataDrivenEnumerationValueImpl.Fields.type).get(DataDrivenEnumerationImpl.Fields.key), enumKey),
                builder.equal(root.get(DataDrivenEnumerationValueImpl.Fields.key), valueKey));
        return CollectionUtil.getElement(em.createQuery(criteria).getResultList());
    }
}
