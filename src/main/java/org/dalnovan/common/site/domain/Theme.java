package org.dalnovan.common.site.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A site theme: a named set of {@link BaseTemplate}s.
 */
public interface Theme extends Serializable {

    Long getId();

    void setId(Long id);

    String getName();

    void setName(String name);

    /**
     * Templates of this theme; {@link Site#getSiteTemplateCodes()} keys them by template path.
     * @return the templates
     */
    List<BaseTemplate> getThemeTemplates();

    void setThemeTemplates(List<BaseTemplate> themeTemplates);
}
