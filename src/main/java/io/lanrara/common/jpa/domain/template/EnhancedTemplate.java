package io.lanrara.common.jpa.domain.template;

/**
 * Marks a template class whose fields and methods the class transformer copies into the entities
 * that implement its template interface.
 */
public interface EnhancedTemplate {
}
