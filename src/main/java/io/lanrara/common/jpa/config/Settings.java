/*
 * Holds the settings keys that name each persistence unit and registers three beans. Two are
 * Properties beans that Spring Boot fills from the spring.datasource and spring.jpa.properties
 * prefixes. The third is an ordered map that pairs each template type name with the name of its
 * implementation class, wrapped in a TransformCondition.
 */
package io.lanrara.common.jpa.config;

import io.lanrara.common.jpa.config.transformer.dto.TransformCondition;

import java.util.LinkedHashMap;
import java.util.Properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class Settings {
	/**
	 * The remaining four constants are the keys the data source configs pass to getDataSource and
	 * jpaProperties, one per unit.
	 */
	public static final String DEFAULT = "DEFAULT";
	public static final String PRIMARY = "rcm";
	public static final String SECURE = "rcmsecure";
	public static final String STORAGE = "rcmstorage";
	public static final String EVENT = "rcmevent";
	
	@Bean(name = "datasourceProperties")
	@ConfigurationProperties(prefix = "spring.datasource")
	public Properties getDataSourceProperties() {
		return new Properties();
	}
	
	/**
	 * Bound the same way from properties under spring.jpa.properties, so the Hibernate settings
	 * arrive as plain Properties entries.
	 */
	@Bean(name = "hibernateProperties")
	@ConfigurationProperties(prefix = "spring.jpa.properties")
	public Properties getHibernateProperties() {
		return new Properties();
	}
	
	@Bean(name = "classTransformConditions")
	public LinkedHashMap<String, TransformCondition> classTransformConditions() {
		// A LinkedHashMap keeps insertion order, so anything that iterates this bean sees the
		// entries exactly as they are listed below. A repeated key would replace the old value but
		// keep its first position.
		LinkedHashMap<String, TransformCondition> conditions = new LinkedHashMap<>();
		
		// Each key equals the first constructor argument, and the second argument is the same name
		// with Impl appended. For example, the key ending in template.Alias maps to a condition
		// from template.Alias to template.AliasImpl.
		conditions.put("io.lanrara.common.jpa.domain.template.Alias",
				new TransformCondition("io.lanrara.common.jpa.domain.template.Alias",
						"io.lanrara.common.jpa.domain.template.AliasImpl"));
		
		conditions.put("io.lanrara.common.jpa.domain.template.Attribute",
				new TransformCondition("io.lanrara.common.jpa.domain.template.Attribute",
						"io.lanrara.common.jpa.domain.template.AttributeImpl"));
		
		conditions.put("io.lanrara.common.jpa.domain.template.AuditByAdmin",
				new TransformCondition("io.lanrara.common.jpa.domain.template.AuditByAdmin",
						"io.lanrara.common.jpa.domain.template.AuditByAdminImpl"));
		
		conditions.put("io.lanrara.common.jpa.domain.template.AuditCreated",
				new TransformCondition("io.lanrara.common.jpa.domain.template.AuditCreated",
						"io.lanrara.common.jpa.domain.template.AuditCreatedImpl"));
		
		conditions.put("io.lanrara.common.jpa.domain.template.AuditUpdated",
				new TransformCondition("io.lanrara.common.jpa.domain.template.AuditUpdated",
						"io.lanrara.common.jpa.domain.template.AuditUpdatedImpl"));
		
		conditions.put("io.lanrara.common.jpa.domain.template.AvailableDatetime",
				new TransformCondition("io.lanrara.common.jpa.domain.template.AvailableDatetime",
						"io.lanrara.common.jpa.domain.template.AvailableDatetimeImpl"));
		
		conditions.put("io.lanrara.common.jpa.domain.template.Contents",
				new TransformCondition("io.lanrara.common.jpa.domain.template.Contents",
						"io.lanrara.common.jpa.domain.template.ContentsImpl"));
		
		conditions.put("io.lanrara.common.jpa.domain.template.DisplayTemplate",
				new TransformCondition("io.lanrara.common.jpa.domain.template.DisplayTemplate",
						"io.lanrara.common.jpa.domain.template.DisplayTemplateImpl"));
		
		conditions.put("io.lanrara.common.jpa.domain.template.IpAddress",
				new TransformCondition("io.lanrara.common.jpa.domain.template.IpAddress",
						"io.lanrara.common.jpa.domain.template.IpAddressImpl"));
		
		conditions.put("io.lanrara.common.jpa.domain.template.Periodic",
				new TransformCondition("io.lanrara.common.jpa.domain.template.Periodic",
						"io.lanrara.common.jpa.domain.template.PeriodicImpl"));
		
		conditions.put("io.lanrara.common.jpa.domain.template.Priority",
				new TransformCondition("io.lanrara.common.jpa.domain.template.Priority",
						"io.lanrara.common.jpa.domain.template.PriorityImpl"));
		
		conditions.put("io.lanrara.common.jpa.domain.template.RuleMapping",
				new TransformCondition("io.lanrara.common.jpa.domain.template.RuleMapping",
						"io.lanrara.common.jpa.domain.template.RuleMappingImpl"));
		
		conditions.put("io.lanrara.common.jpa.domain.template.SeoMetadata",
				new TransformCondition("io.lanrara.common.jpa.domain.template.SeoMetadata",
						"io.lanrara.common.jpa.domain.template.SeoMetadataImpl"));
		
		conditions.put("io.lanrara.common.jpa.domain.template.SoftDelete",
				new TransformCondition("io.lanrara.common.jpa.domain.template.SoftDelete",
						"io.lanrara.common.jpa.domain.template.SoftDeleteImpl"));
		
		conditions.put("io.lanrara.common.jpa.domain.template.TagsMapping",
				new TransformCondition("io.lanrara.common.jpa.domain.template.TagsMapping",
						"io.lanrara.common.jpa.domain.template.TagsMappingImpl"));
		
		conditions.put("io.lanrara.common.jpa.domain.template.UrlMapping",
				new TransformCondition("io.lanrara.common.jpa.domain.template.UrlMapping",
						"io.lanrara.common.jpa.domain.template.UrlMappingImpl"));
		
		// The alphabetical run ends at UrlMapping, and the remaining four entries come after it in
		// the order written here.
		conditions.put("io.lanrara.common.jpa.domain.template.CatalogAware",
				new TransformCondition("io.lanrara.common.jpa.domain.template.CatalogAware",
						"io.lanrara.common.jpa.domain.template.CatalogAwareImpl"));
		
		conditions.put("io.lanrara.common.jpa.domain.template.SiteMarker",
				new TransformCondition("io.lanrara.common.jpa.domain.template.SiteMarker",
						"io.lanrara.common.jpa.domain.template.SiteMarkerImpl"));
		
		conditions.put("io.lanrara.common.jpa.domain.template.SiteAware",
				new TransformCondition("io.lanrara.common.jpa.domain.template.SiteAware",
						"io.lanrara.common.jpa.domain.template.SiteAwareImpl"));
		
		conditions.put("io.lanrara.common.jpa.domain.template.TenantAware",
				new TransformCondition("io.lanrara.common.jpa.domain.template.TenantAware",
						"io.lanrara.common.jpa.domain.template.TenantAwareImpl"));
		
		// The map holds 20 entries with distinct keys, and because the bean is a singleton it is
		// built once.
		return conditions;
	}
	
}
