package io.lanrara.common.jpa.domain.template;

/**
 * Tells which catalog a row belongs to.
 */
public interface CatalogDiscriminator {

    Long getCatalogDiscriminator();
}
