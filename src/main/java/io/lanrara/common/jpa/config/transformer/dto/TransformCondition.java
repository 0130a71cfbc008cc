package io.lanrara.common.jpa.config.transformer.dto;

import java.io.Serializable;

import lombok.Getter;

/**
 * An entity implementing the interface gets the template class's fields, methods and class
 * annotations woven in when it loads.
 */
@Getter
public class TransformCondition implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String interfaceName;
    private final String templateName;

    public TransformCondition(String interfaceName, String templateName) {
        this.interfaceName = interfaceName;
        this.templateName = templateName;
    }
}
