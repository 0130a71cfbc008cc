/*
 * Runs while a persistence unit is set up, before its factory is built. It needs
 * ApplicationContextHolder to hold the context and a Map bean named classTransformConditions to
 * exist.
 */
package io.lanrara.common.jpa.config.persistence;

import io.lanrara.common.jpa.config.transformer.TemplateClassTransformer;
import io.lanrara.common.jpa.config.transformer.dto.TransformCondition;
import io.lanrara.common.jpa.domain.multitenant.MultiTenantContext;

import java.util.Map;

import org.dalnovan.common.util.ApplicationContextHolder;
import org.springframework.orm.jpa.persistenceunit.MutablePersistenceUnitInfo;
import org.springframework.orm.jpa.persistenceunit.PersistenceUnitPostProcessor;
import org.springframework.util.ClassUtils;

/**
 * Adds the template class transformer, driven by the classTransformConditions bean, to the unit,
 * then loads every managed class (woven) into MultiTenantContext.
 */
public class PostPersistenceUnitProcessor implements PersistenceUnitPostProcessor {

    @Override
    @SuppressWarnings("unchecked")
    public void postProcessPersistenceUnitInfo(MutablePersistenceUnitInfo pui) {
        Map<String, TransformCondition> conditions = (Map<String, TransformCondition>) ApplicationContextHolder
                .getApplicationContext().getBean("classTransformConditions");
        // The transformer is added before the classes are loaded below, and it gets the unit's
        // class names so that it leaves other classes alone.
        pui.addTransformer(new TemplateClassTransformer(pui.getManagedClassNames(), conditions.values()));
        ClassLoader classLoader = ClassUtils.getDefaultClassLoader();
        for (String className : pui.getManagedClassNames()) {
            try {
                // With initialize false, the class is loaded without running its static
                // initialisers.
                MultiTenantContext.put(Class.forName(className, false, classLoader));
            } catch (ClassNotFoundException e) {
                // A missing managed class stops the unit's setup.
                throw new IllegalStateException("Managed class not found: " + className, e);
            }
        }
    }
}
