/*
 * On a context refresh, this processor builds its activity list from the activity configs that
 * ProcessorHolder returns for getProcessorName(). Each config is resolved to a Spring bean. When
 * there is more than one config, each gets a freshly created instance. Every activity gets its
 * priority as its order and is tagged with this processor's name. Only then are the context
 * factory and error handler passed to the superclass, which handles the event last.
 */
package io.lanrara.common.workflow;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.event.ContextRefreshedEvent;

/**
 * Subclasses supply the processor name, which selects the activity configs, and the context
 * factory.
 */
public abstract class AnnotationBaseProcessor<U, T> extends SequenceProcessor<U, T>
{
	private static final Logger log = Logger.getLogger(AnnotationBaseProcessor.class.getName());

	/**
	 * Injected by Spring and returned by the getDefaultErrorHandler override, which is what gets
	 * passed to the superclass.
	 */
	@Autowired protected DefaultErrorHandler defaultErrorHandler;
	
	public abstract String getProcessorName();
	public abstract ProcessContextFactory<U, T> getProcessContextFactory();
	
	@Override
	public void onApplicationEvent(ContextRefreshedEvent event)
	{
		// Activities, factory and handler are all set before the superclass handler runs, so it
		// sees them in place.
		setAnnotationBasedActivities(event.getApplicationContext());
		super.setProcessContextFactory(getProcessContextFactory());
		super.setDefaultErrorHandler(getDefaultErrorHandler());
		super.onApplicationEvent(event);
	}
	
	protected void setAnnotationBasedActivities(ApplicationContext applicationContext)
	{
		List<ActivityConfig> activities = ProcessorHolder.getActivity(getProcessorName());
		// With a null or empty config list, setActivities is never called, so any existing
		// activities are kept.
		if(CollectionUtils.isNotEmpty(activities)){
			List<Activity<ProcessContext<U>>> activityList = new ArrayList<>();
			// with more than one activity, each gets its own bean instance
			boolean createBean = activities.size() > 1;
			for(ActivityConfig config : activities){
				Object activity = getBeanObject(applicationContext, config, createBean);
				if(activity != null) {
				try {
					// If a bean is not a BaseActivity, the cast failure is printed and that config
					// is dropped, while the loop carries on with the rest.
					BaseActivity baseActivity = (BaseActivity) activity;
					baseActivity.setOrder(config.getPriority());
					baseActivity.setProcessorName(getProcessorName());
					activityList.add((Activity<ProcessContext<U>>) activity);
				}catch (Exception e){
					e.printStackTrace();
				}}
			}
			setActivities(activityList);
		}
	}
	
	private Object getBeanObject(ApplicationContext applicationContext, ActivityConfig config, boolean createBean){
		Object bean = applicationContext.getBean(config.getName());
		if(createBean){
			// Creates a new autowired instance of the bean's class, so two configs that name the
			// same bean get two separate objects.
			return applicationContext.getAutowireCapableBeanFactory().createBean(bean.getClass());
		}
		return bean;
	}
	
	@Override
	public DefaultErrorHandler getDefaultErrorHandler() {
		return defaultErrorHandler;
	}
}
