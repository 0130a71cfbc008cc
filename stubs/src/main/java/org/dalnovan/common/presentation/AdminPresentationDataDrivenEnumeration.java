// Stand-in for the framework's admin annotation of a field whose options come from entity rows; only the attributes this project uses.
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.dalnovan.common.enumeration.domain.DataDrivenEnumerationValueImpl;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdminPresentationDataDrivenEnumeration {

    Class<?> optionListEntity() default DataDrivenEnumerationValueImpl.class;

    String optionValueFieldName() default "";

    String optionDisplayFieldName() default "";

    boolean optionCanEditValues() default false;

    OptionFilterParam[] optionFilterParams() default {};
}
