/*
 * Overrides the DisplayTemplate defaults with a stored TEMPLATE_PATH column, so callers of the
 * interface receive the persisted path instead of null.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.TemplateClass;

import javax.persistence.Column;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.RequiredOverride;

@TemplateClass(DisplayTemplate.class)
public class DisplayTemplateImpl implements DisplayTemplate, EnhancedTemplate {

    /**
     * Required in the admin through RequiredOverride.REQUIRED and placed in the view group at
     * group order 600. Values written through setTemplatePath are stored unchanged.
     */
    @Column(name = "TEMPLATE_PATH")
    @Description(
        name = "템플릿 경로",
        comment = "뷰에서 템플릿 경로를 재정의 할 때 필요한 정보를 찾기 위해 사용한다"
    )
    @AdminPresentation(friendlyName = "DisplayTemplate_TemplatePath",
        group = "Group_View",
        groupOrder = 600,
        order = 5000,
        requiredOverride = RequiredOverride.REQUIRED,
        tooltip = "DisplayTemplate_TemplatePath_Tooltip")
    protected String templatePath;

    @Override
    public String getTemplatePath() {
        return templatePath;
    }

    @Override
    public void setTemplatePath(final String templatePath) {
        this.templatePath = templatePath;
    }
}
