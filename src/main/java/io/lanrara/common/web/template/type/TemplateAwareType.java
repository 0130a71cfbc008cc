package io.lanrara.common.web.template.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * A template kind resolved by its own Thymeleaf resolver: the template path that selects it and the
 * model key that holds the template source.
 */
public class TemplateAwareType extends EnumType<TemplateAwareType> {
    private static final long serialVersionUID = 1L;

    /**
     * Raw text given in the model under "rawTextTemplateSource" and rendered as HTML.
     */
    public static final TemplateAwareType RAW_TEXT = new TemplateAwareType(1, "RAW_TEXT", "Raw text",
            "__rcm_raw_text_template__", "rawTextTemplateSource");

    private final String templatePath;
    private final String templateSource;

    public TemplateAwareType(int order, String type, String friendlyType, String templatePath, String templateSource) {
        super(order, type, friendlyType);
        this.templatePath = templatePath;
        this.templateSource = templateSource;
    }

    public String getTemplatePath() {
        return templatePath;
    }

    public String getTemplateSource() {
        return templateSource;
    }
}
