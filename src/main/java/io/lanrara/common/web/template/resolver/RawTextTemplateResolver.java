/*
 * A Thymeleaf resolver that serves one reserved template name from text the caller puts in the
 * template resolution attributes. AbstractTemplateResolver first asks computeResolvable whether
 * the name matches. Only for a match does it fetch the resource, the HTML mode and the validity,
 * so other names pass to the next resolver untouched.
 */
package io.lanrara.common.web.template.resolver;

import io.lanrara.common.web.template.type.TemplateAwareType;

import java.util.Map;

import org.springframework.stereotype.Component;
import org.thymeleaf.IEngineConfiguration;
import org.thymeleaf.cache.ICacheEntryValidity;
import org.thymeleaf.cache.NonCacheableCacheEntryValidity;
import org.thymeleaf.templatemode.TemplateMode;
import org.thymeleaf.templateresolver.AbstractTemplateResolver;
import org.thymeleaf.templateresource.ITemplateResource;
import org.thymeleaf.templateresource.StringTemplateResource;

/**
 * Resolves {@link TemplateAwareType#RAW_TEXT}'s template path to the raw text found in the
 * template resolution attributes under RAW_TEXT's source key. Never cached, asked first; other
 * paths go to the next resolver.
 */
@Component("rcmRawTextTemplateResolver")
public class RawTextTemplateResolver extends AbstractTemplateResolver {

    /**
     * Takes no configuration, so the name and order are fixed here.
     */
    public RawTextTemplateResolver() {
        // The resolver name matches the bean name given in @Component.
        setName("rcmRawTextTemplateResolver");
        // Order 0 puts this resolver ahead of any resolver with a higher order value.
        setOrder(0);
    }

    @Override
    protected boolean computeResolvable(IEngineConfiguration configuration, String ownerTemplate, String template,
            Map<String, Object> templateResolutionAttributes) {
        // Exact match only: "__rcm_raw_text_template__" matches, while
        // "/__rcm_raw_text_template__" or a null name gives false.
        return TemplateAwareType.RAW_TEXT.getTemplatePath().equals(template);
    }

    /**
     * Null (not resolved here) when the attributes hold no raw text.
     */
    @Override
    protected ITemplateResource computeTemplateResource(IEngineConfiguration configuration, String ownerTemplate,
            String template, Map<String, Object> templateResolutionAttributes) {
        // The text is read under the key "rawTextTemplateSource". A null attributes map counts the
        // same as a missing key.
        Object rawText = templateResolutionAttributes == null ? null
                : templateResolutionAttributes.get(TemplateAwareType.RAW_TEXT.getTemplateSource());
        // A non-string value is rendered through its toString(). An empty string still yields a
        // resource.
        return rawText == null ? null : new StringTemplateResource(rawText.toString());
    }

    @Override
    protected TemplateMode computeTemplateMode(IEngineConfiguration configuration, String ownerTemplate,
            String template, Map<String, Object> templateResolutionAttributes) {
        // The raw text is always parsed as HTML, whatever it contains.
        return TemplateMode.HTML;
    }

    @Override
    protected ICacheEntryValidity computeValidity(IEngineConfiguration configuration, String ownerTemplate,
            String template, Map<String, Object> templateResolutionAttributes) {
        // The same template name maps to different text on each call, so a cached entry would
        // render an earlier caller's text.
        return NonCacheableCacheEntryValidity.INSTANCE;
    }
}
