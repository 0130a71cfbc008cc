/*
 * Declares template rendering by path, with or without a variable map.
 */
package io.lanrara.common.web.template.service;

import java.util.Map;

public interface TemplateParsingService {
    public String parseTemplate(String templatePath);
    public String parseTemplate(String templatePath, Map<String, Object> property);
}
