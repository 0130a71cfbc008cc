// Stand-in for the framework's theme service; only the lookups this project uses.
package org.dalnovan.common.site.service;

import org.dalnovan.common.site.domain.Theme;

public interface ThemeService {

    /**
     * The theme of the default site, or null.
     */
    Theme getDefaultTheme();

    /**
     * The source code of the theme's template with that path, or null.
     */
    String getThemeTemplateSource(Theme theme, String templatePath);
}
