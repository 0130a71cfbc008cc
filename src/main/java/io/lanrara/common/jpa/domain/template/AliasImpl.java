/*
 * Holds a persisted alias key column. In the admin it must have a value, can be entered only when
 * adding, and must pass two validators: one for uniqueness and one for the allowed characters. The
 * @TemplateClass annotation pairs this storage class with the Alias interface, whose inert
 * defaults these accessors stand in for.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.annotation.TemplateClass;

import javax.persistence.Column;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.ConfigurationItem;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.ValidationConfiguration;
import org.dalnovan.common.presentation.client.ModifiableType;

@TemplateClass(Alias.class)
public class AliasImpl implements EnhancedTemplate {

    /**
     * 이 필드는 관리자단에서 설정시 중복 검증을 한다.
     * 또한 조회용 인덱싱이 필요하기 때문에 @IndexField 설정을 상단에 둔다.
     */
    @Column(name = "ALIAS_KEY")
    @IndexField
    @AdminPresentation(friendlyName = "AliasImpl_Alias",
        order = 2000,
        gridOrder = 2000,
        prominent = true,
        requiredOverride = RequiredOverride.REQUIRED,
        tooltip = "AliasImpl_Alias_Tooltip",
        modifiableType = ModifiableType.ADD_ONLY,
        validationConfigurations = {
            @ValidationConfiguration(
                validationImplementation = "blUniqueValueValidator",
                configurationItems = {
                    @ConfigurationItem(
                        itemName = "errorMessage",
                        itemValue = "admin.message.error.duplicated.key"
                    ),
                    @ConfigurationItem(
                        itemName = "ONE_TIME_ONLY",
                        itemValue = "true"
                    )
                }
            ),
            @ValidationConfiguration(
                validationImplementation = "blRegexPropertyValidator",
                configurationItems = {
                    @ConfigurationItem(
                        itemName = "errorMessage",
                        itemValue = "message.error.regex.number.english.ext"
                    ),
                    @ConfigurationItem(
                        itemName = "regularExpression",
                        itemValue = "^[a-zA-Z0-9-_]*$"
                    )
                }
            )
        })
    protected String alias;

    /**
     * Returns the stored column value, which stays null until setAlias runs or a load fills it.
     */
    public String getAlias() {
        return alias;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
    }
}
