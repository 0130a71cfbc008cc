/*
 * Stores the availability start and end columns. By implementing AvailableDatetime it replaces the
 * interface defaults, which return the current time, with these fields. As a result, the
 * interface's isAvailableNow and isAvailable compare against stored values. Both columns are
 * indexed and shown together in the restriction group at group order 900.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.annotation.TemplateClass;

import java.time.LocalDateTime;

import javax.persistence.Column;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.ConfigurationItem;
import org.dalnovan.common.presentation.ValidationConfiguration;

@TemplateClass(AvailableDatetime.class)
public class AvailableDatetimeImpl implements AvailableDatetime, EnhancedTemplate {

    /**
     * The admin presets this field from defaultValue "today". The end field's validator compares
     * against it, so the start comes first at order 1000.
     */
    @Column(name = "AVAILABLE_AT")
    @Description(name = "이용가능 시작 시각", comment = "이용가능 시작 시각")
    @AdminPresentation(friendlyName = "AvailableDatetimeImpl_AvailableAt",
        order = 1000,
        group = "Group_Restriction",
        groupOrder = 900,
        defaultValue = "today")
    @IndexField
    protected LocalDateTime availableAt;

    /**
     * The after-date validator finds its comparison field by the name given in otherField.
     * Renaming availableAt therefore requires changing that "availableAt" item value too, or the
     * check stops finding the start time.
     */
    @Column(name = "AVAILABLE_UNTIL")
    @Description(name = "이용가능 마감 시각", comment = "이용가능 마감 시각")
    @AdminPresentation(friendlyName = "AvailableDatetimeImpl_AvailableUntil",
        order = 2000,
        group = "Group_Restriction",
        groupOrder = 900,
        validationConfigurations = {
            @ValidationConfiguration(
                validationImplementation = "blAfterAvailableDateTimeValidator",
                configurationItems = {
                    @ConfigurationItem(
                        itemName = "otherField",
                        itemValue = "availableAt"
                    )
                })
        }
    )
    @IndexField
    protected LocalDateTime availableUntil;

    /**
     * Returns the stored start. A null here is what isAvailable's final true argument treats
     * leniently, as the interface comment describes.
     */
    @Override
    public LocalDateTime getAvailableAt() {
        return availableAt;
    }

    @Override
    public void setAvailableAt(LocalDateTime availableAt) {
        this.availableAt = availableAt;
    }

    @Override
    public LocalDateTime getAvailableUntil() {
        return availableUntil;
    }

    @Override
    public void setAvailableUntil(LocalDateTime availableUntil) {
        this.availableUntil = availableUntil;
    }
}
