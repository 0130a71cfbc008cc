// Stand-in for the framework's handler registration: registers each bean carrying
// @RegisterExtensionHandler with the extension manager bean its annotation names.
package org.dalnovan.common.extension;

import org.springframework.aop.support.AopUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

@Component
public class ExtensionHandlerRegistrar implements BeanPostProcessor, BeanFactoryAware {

    private BeanFactory beanFactory;

    @Override
    public void setBeanFactory(BeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        RegisterExtensionHandler registration = AnnotationUtils.findAnnotation(AopUtils.getTargetClass(bean), RegisterExtensionHandler.class);
        if (registration != null) {
            ExtensionManager manager = beanFactory.getBean(registration.manager(), ExtensionManager.class);
            manager.registerHandler(bean, registration.priority());
        }
        return bean;
    }
}
