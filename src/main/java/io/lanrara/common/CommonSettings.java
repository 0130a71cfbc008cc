/*
 * Spring configuration for shared beans. It sets up a placeholder configurer fed by properties
 * files from the classpath and registers site and theme resolvers. It also registers the list and
 * map beans named for direct-copy weaving and a BCrypt password encoder. A nested ordered class
 * tells the framework which classpath folder holds the common configuration.
 */
package io.lanrara.common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dalnovan.common.config.FrameworkCommonClasspathPropertySource;
import org.dalnovan.common.extensibility.jpa.copy.DirectCopyIgnorePattern;
import org.dalnovan.common.weave.ConditionalDirectCopyTransformMemberDto;
import org.dalnovan.common.weave.ConditionalFieldAnnotationCopyTransformMemberDTO;
import org.dalnovan.common.web.BroadleafSiteResolver;
import org.dalnovan.common.web.BroadleafThemeResolver;
import org.dalnovan.common.web.SiteResolver;
import org.dalnovan.common.web.ThemeResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.annotation.Order;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;

@Configuration
public class CommonSettings {

    @Autowired
    protected ConfigurableEnvironment env;

    /**
     * The method is static because a placeholder configurer is a bean factory post-processor.
     * Spring must build it before this configuration instance exists, so it must not depend on
     * instance state such as the autowired environment.
     */
    @Bean
    public static PropertySourcesPlaceholderConfigurer placeHolderConfigurer() throws IOException {
        PropertySourcesPlaceholderConfigurer propertyConfigurer = new PropertySourcesPlaceholderConfigurer();
        // The classpath*: prefix collects matching files from every classpath root, including
        // jars, not only the first root that has the folder.
        propertyConfigurer.setLocations(
                new PathMatchingResourcePatternResolver().getResources("classpath*:/runtime-properties/*.properties"));
        return propertyConfigurer;
    }

    @Bean
    public BroadleafSiteResolver blSiteResolver(){
        return new SiteResolver();
    }

    @Bean
    public BroadleafThemeResolver blThemeResolver() {
        return new ThemeResolver();
    }

    @Bean
    public List<String> blTranslationExceptionProperties() {
        // The returned list is immutable, so any consumer that tries to add to it will fail.
        return Collections.singletonList("pageTemplate.*");
    }

    @Bean
    public List<DirectCopyIgnorePattern> blDirectCopyIgnorePatterns() {
        List<DirectCopyIgnorePattern> patterns = new ArrayList<>();
        // Each ignore pattern is built as its own object holding one wildcard package expression.
        patterns.add(DirectCopyIgnorePattern.builder().build().withPatterns("org.apache.*"));
        patterns.add(DirectCopyIgnorePattern.builder().build().withPatterns("org.springframework.*"));
        patterns.add(DirectCopyIgnorePattern.builder().build().withPatterns("javassist.*"));
        patterns.add(DirectCopyIgnorePattern.builder().build().withPatterns("javax.*"));
        // This entry names one exact class rather than a package wildcard.
        patterns.add(DirectCopyIgnorePattern.builder()
                .build().withPatterns("org.dalnovan.openadmin.web.compatibility.JSCompatibilityRequestWrapper"));
        patterns.add(DirectCopyIgnorePattern.builder().build().withPatterns("org.hibernate.*"));
        patterns.add(DirectCopyIgnorePattern.builder().build().withPatterns("org.quartz.*"));
        return patterns;
    }
    
    @Bean
    public Map<String, ConditionalDirectCopyTransformMemberDto> blConditionalDirectCopyTransformers() {
        // The map is empty but mutable.
        return new HashMap<>();
    }
    

    @Bean
    public Map<String, ConditionalFieldAnnotationCopyTransformMemberDTO> blConditionalFieldAnnotationCopyTransformers() {
        return new HashMap<>();
    }

    /**
     * Under Spring ordering, a large negative value sorts this source ahead of sources with higher
     * order values.
     */
    @Order(-90000)
    public static class FrameworkPropertySource implements FrameworkCommonClasspathPropertySource {

        @Override
        public String getClasspathFolder() {
            return "config/bc/common/";
        }
    }

    @Bean
    public PasswordEncoder blAuthPasswordEncoder() {
        // Strength 10 means 2^10 = 1024 key-expansion rounds. The cost is stored in each hash, so
        // changing it affects only new hashes, and older ones still verify.
        return new BCryptPasswordEncoder(10);
    }
}
