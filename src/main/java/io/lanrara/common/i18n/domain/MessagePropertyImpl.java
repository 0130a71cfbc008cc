/*
 * JPA entity for one database-held message, a locale code plus a name and a value, stored in
 * T_MESSAGE_PROPERTY and cached in the second-level region blMessagePropertyElements. Lombok
 * generates the accessors, and the admin presentation annotations control how the admin screens
 * show the name and locale fields and how they validate them.
 */
package io.lanrara.common.i18n.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.common.admin.domain.AdminMainEntity;
import org.dalnovan.common.locale.domain.LocaleImpl;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationDataDrivenEnumeration;
import org.dalnovan.common.presentation.ConfigurationItem;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.ValidationConfiguration;
import org.dalnovan.common.presentation.override.AdminPresentationMergeEntry;
import org.dalnovan.common.presentation.override.AdminPresentationMergeOverride;
import org.dalnovan.common.presentation.override.AdminPresentationMergeOverrides;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * The merge override makes the name field visible and required, and runs two validators on it. The
 * unique-value validator rejects a duplicate key, using the ONE_TIME_ONLY item. The regex
 * validator accepts only letters, digits, dots and underscores, so "home.title" passes and
 * "home-title" fails. The pattern ends in *, so on its own it accepts an empty string, and only
 * the REQUIRED override stops a blank name.
 */
@Getter
@Setter
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_MESSAGE_PROPERTY")
@Description(name = "다국어 관리", comment = "Message Properties 를 DB 로 관리할 때 사용한다. 각 메시지 별로 Locale, Key, Value 로 구성된다.")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blMessagePropertyElements")
@AdminPresentationMergeOverrides(
    @AdminPresentationMergeOverride(name = "name", mergeEntries = {
        @AdminPresentationMergeEntry(propertyType = "visibility", overrideValue = "VISIBLE_ALL"),
        @AdminPresentationMergeEntry(propertyType = "requiredOverride", overrideValue = "REQUIRED"),
        @AdminPresentationMergeEntry(propertyType = "validationConfigurations", validationConfigurations = {
            @ValidationConfiguration(
                validationImplementation = "blUniqueValueValidator",
                configurationItems = {
                    @ConfigurationItem(itemName = "errorMessage", itemValue = "admin.message.error.duplicated.key"),
                    @ConfigurationItem(itemName = "ONE_TIME_ONLY", itemValue = "true"),
                }
            ),
            @ValidationConfiguration(
                validationImplementation = "blRegexPropertyValidator",
                configurationItems = {
                    @ConfigurationItem(itemName = "errorMessage", itemValue = "message.error.regex.number.english.ext.comma"),
                    @ConfigurationItem(itemName = "regularExpression", itemValue = "^[a-zA-Z0-9._]*$"),
                }
            ),
        })
    })
)
@AdminPresentationClass(friendlyName = "MessagePropertyImpl", populateToOneFields = PopulateToOneFieldsEnum.TRUE)
public class MessagePropertyImpl implements MessageProperty, AdminMainEntity {

    // Ids come from the generator named MessagePropertyId and are stored in the PROP_ID column.
    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "MessagePropertyId", columnName = "PROP_ID")
    protected Long id;

    // Stored as a plain code string, not as a relation. The admin picker lists LocaleImpl rows,
    // saves their localeCode, shows their friendlyName, and preselects en_US.
    @Column(name = "LOCALE_CODE")
    @AdminPresentation(friendlyName = "MessagePropertyImpl_Locale", tooltip = "MessagePropertyImpl_Locale_Tooltip", order = 250, prominent = true, gridOrder = 50,
        defaultValue = "en_US", requiredOverride = RequiredOverride.REQUIRED)
    @AdminPresentationDataDrivenEnumeration(
        optionListEntity = LocaleImpl.class,
        optionValueFieldName = "localeCode",
        optionDisplayFieldName = "friendlyName"
    )
    protected String locale;

    // Admin label for the row: locale ko_KR and name home.title give "(ko_KR)home.title". A null
    // locale gives "(null)home.title".
    @Override
    public String getMainEntityName() {
        return "(" + getLocale() + ")" + getName();
    }

}
