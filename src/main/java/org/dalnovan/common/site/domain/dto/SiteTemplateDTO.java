package org.dalnovan.common.site.domain.dto;

import java.io.Serializable;

import lombok.Builder;
import lombok.Getter;

/**
 * A theme template of a site: path, owning site id and source code.
 */
@Getter
@Builder
public class SiteTemplateDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String path;

    private final Long siteId;

    private final String sourceCode;
}
