package io.lanrara.common.i18n.domain;

import io.lanrara.common.jpa.domain.template.Attribute;

import java.io.Serializable;

/**
 * A message of one locale: name and value come from the Attribute template.
 */
public interface MessageProperty extends Attribute, Serializable {

    Long getId();

    void setId(Long id);

    String getLocale();

    void setLocale(String locale);
}
