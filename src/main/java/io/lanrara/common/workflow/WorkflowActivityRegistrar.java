package io.lanrara.common.workflow;

import java.util.Map;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.stereotype.Component;

/**
 * Fills {@link ProcessorHolder} from the {@link WorkflowActivity} on the bean definitions' classes,
 * once per bean name, before any bean is made. The class metadata of the definitions is read, so
 * no bean class is loaded early.
 */
@Component
public class WorkflowActivityRegistrar implements BeanFactoryPostProcessor {

    private static final Logger log = Logger.getLogger(WorkflowActivityRegistrar.class.getName());

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
        for (String beanName : beanFactory.getBeanDefinitionNames()) {
            BeanDefinition definition = beanFactory.getBeanDefinition(beanName);
            // Definitions from @Bean methods carry their configuration class's metadata: skipped.
            if (!(definition instanceof AnnotatedBeanDefinition)
                    || ((AnnotatedBeanDefinition) definition).getFactoryMethodMetadata() != null) {
                continue;
            }
            Map<String, Object> attributes = ((AnnotatedBeanDefinition) definition).getMetadata()
                    .getAnnotationAttributes(WorkflowActivity.class.getName());
            if (attributes != null) {
                String processor = (String) attributes.get("processor");
                int priority = (Integer) attributes.get("priority");
                ProcessorHolder.addActivity(processor, new ActivityConfig(beanName, priority));
                log.fine("Workflow activity " + beanName + " registered for " + processor + " at " + priority);
            }
        }
    }
}
