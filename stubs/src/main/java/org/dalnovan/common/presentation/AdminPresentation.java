// Stand-in for the framework's admin presentation annotation (how a field shows in the admin); only the attributes this project uses.
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.dalnovan.common.presentation.client.ModifiableType;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.presentation.client.VisibilityEnum;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdminPresentation {

    String friendlyName() default "";

    String tooltip() default "";

    String helpText() default "";

    int order() default 99999;

    int gridOrder() default 9999;

    boolean prominent() default false;

    RequiredOverride requiredOverride() default RequiredOverride.IGNORED;

    ModifiableType modifiableType() default ModifiableType.ALL;

    ValidationConfiguration[] validationConfigurations() default {};

    String group() default "";

    int groupOrder() default 99999;

    String tab() default "";

    int tabOrder() default 99999;

    String defaultValue() default "";

    boolean readOnly() default false;

    boolean excluded() default false;

    SupportedFieldType fieldType() default SupportedFieldType.UNKNOWN;

    String broadleafEnumeration() default "";

    VisibilityEnum visibility() default VisibilityEnum.VISIBLE_ALL;

    boolean largeEntry() default false;

    DerivedVisibleValue derivedVisible() default @DerivedVisibleValue;

    boolean translatable() default false;
}
