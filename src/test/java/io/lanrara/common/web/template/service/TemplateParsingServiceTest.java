/*
 * Renders two templates through TemplateParsingService: one whose source is passed in the model
 * and one read from the classpath.
 */
package io.lanrara.common.web.template.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.lanrara.common.ContextTest;
import io.lanrara.common.web.template.type.TemplateAwareType;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Raw text and classpath templates rendered by the template engine.
 */
class TemplateParsingServiceTest extends ContextTest {

    @Autowired
    TemplateParsingService templateParsingService;

    @Test
    void rawTextAndClasspathTemplatesAreRendered() {
        // For raw text the source goes into the model under RAW_TEXT's source key; th:text with
        // the literal |Hi ${name}| replaces the "x" body.
        assertEquals("<b>Hi Kim</b>", templateParsingService.parseTemplate(TemplateAwareType.RAW_TEXT.getTemplatePath(),
                Map.of(TemplateAwareType.RAW_TEXT.getTemplateSource(), "<b th:text=\"|Hi ${name}|\">x</b>", "name", "Kim")));
        // The "mail/greeting" template is read from the classpath; trim() removes surrounding
        // whitespace from the rendered file.
        assertEquals("<p>Hello Kim</p>", templateParsingService.parseTemplate("mail/greeting", Map.of("name", "Kim")).trim());
    }
}
