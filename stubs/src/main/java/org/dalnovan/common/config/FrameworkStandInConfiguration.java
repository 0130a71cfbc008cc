// Stand-in for the framework's own configuration: only the beans this project names.
package org.dalnovan.common.config;

import java.util.LinkedHashSet;
import java.util.List;

import javax.cache.CacheManager;
import javax.cache.Caching;

import org.dalnovan.common.extension.ExtensionManager;
import org.dalnovan.common.util.BroadleafMergeResourceExtensionHandler;
import org.dalnovan.common.util.BroadleafMergeResourceMessageSource;
import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.thymeleaf.spring5.SpringTemplateEngine;
import org.thymeleaf.templateresolver.ITemplateResolver;

@Configuration
@EnableAsync
public class FrameworkStandInConfiguration {

    /**
     * The default JCache cache manager; Hibernate's second-level cache and LocalCacheManager share it.
     */
    @Bean
    public CacheManager blCacheManager() {
        return Caching.getCachingProvider().getCacheManager();
    }

    @Bean
    public ExtensionManager<BroadleafMergeResourceExtensionHandler> blBroadleafMergeResourceExtensionManager() {
        return new ExtensionManager<>(BroadleafMergeResourceExtensionHandler.class);
    }

    /**
     * Message properties first, then the classpath bundle messages/common.
     */
    @Bean
    public MessageSource messageSource(ExtensionManager<BroadleafMergeResourceExtensionHandler> blBroadleafMergeResourceExtensionManager) {
        BroadleafMergeResourceMessageSource messageSource = new BroadleafMergeResourceMessageSource(blBroadleafMergeResourceExtensionManager);
        messageSource.setBasename("messages/common");
        messageSource.setDefaultEncoding("UTF-8");
        messageSource.setFallbackToSystemLocale(false);
        return messageSource;
    }

    @Bean
    public SpringTemplateEngine blWebTemplateEngine(List<ITemplateResolver> templateResolvers) {
        SpringTemplateEngine templateEngine = new SpringTemplateEngine();
        templateEngine.setTemplateResolvers(new LinkedHashSet<>(templateResolvers));
        return templateEngine;
    }

    @Bean
    public ThreadPoolTaskExecutor blThreadPoolNotifyTaskExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(4);
        executor.setThreadNamePrefix("notify-");
        return executor;
    }
}
