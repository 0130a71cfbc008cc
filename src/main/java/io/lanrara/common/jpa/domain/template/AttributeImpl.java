/*
 * Template that the class transformer copies into entities implementing Attribute. It gives each
 * such entity an ATTR_NAME/ATTR_VALUE column pair and the plain accessors the interface declares.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.annotation.TemplateClass;

import javax.persistence.Column;

@TemplateClass(Attribute.class)
public class AttributeImpl implements Attribute, EnhancedTemplate {

    @Column(name = "ATTR_NAME")
    @IndexField
    @Description(name = "이름", comment = "속성 이름")
    protected String name;

    /**
     * The length of 4000 sets the ATTR_VALUE column size, unlike ATTR_NAME, which keeps the
     * default length.
     */
    @Column(name = "ATTR_VALUE", length = 4000)
    @Description(name = "값", comment = "속성 값")
    protected String value;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }
}
