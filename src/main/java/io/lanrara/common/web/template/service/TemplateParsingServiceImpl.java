/*
 * Renders a Thymeleaf template through the injected Spring template engine, using the current
 * request context's Java locale and an optional variable map. Any rendering failure becomes a
 * fixed string.
 */
package io.lanrara.common.web.template.service;

import java.util.Map;

import org.dalnovan.common.web.BroadleafRequestContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.thymeleaf.TemplateSpec;
import org.thymeleaf.context.Context;
import org.thymeleaf.spring5.SpringTemplateEngine;

@Service
public class TemplateParsingServiceImpl implements TemplateParsingService {

    @Autowired
    protected SpringTemplateEngine blWebTemplateEngine;

    @Override
    public String parseTemplate(String templatePath) {
        return this.parseTemplate(templatePath, null);
    }

    @Override
    public String parseTemplate(String templatePath, Map<String, Object> property) {
        Context context = new Context(BroadleafRequestContext.getBroadleafRequestContext().getJavaLocale(), property);

        String parseResult;
        try {
            // The same map serves both as the template resolution attributes of the spec and as
            // the context variables.
            parseResult = blWebTemplateEngine.process(new TemplateSpec(templatePath, property), context);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during processing has its stack trace printed, and callers receive
            // this literal instead of an exception.
            parseResult = "Parse Fail";
        }

        return parseResult;
    }

}
