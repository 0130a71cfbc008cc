package org.dalnovan.common.site.domain;

import io.lanrara.common.jpa.domain.template.DisplayTemplate;

import java.io.Serializable;

/**
 * A template of a {@link Theme}: its path (woven from {@link DisplayTemplate}) and source code.
 */
public interface BaseTemplate extends DisplayTemplate, Serializable {

    Long getId();

    void setId(Long id);

    String getSourceCode();

    void setSourceCode(String sourceCode);

    Theme getTheme();

    void setTheme(Theme theme);
}
