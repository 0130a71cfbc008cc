// Stand-in for the framework's direct-copy ignore pattern: class name patterns the class transformers leave alone.
package org.dalnovan.common.extensibility.jpa.copy;

import lombok.Builder;

@Builder
public class DirectCopyIgnorePattern {

    private String[] patterns;

    /**
     * Sets the patterns and returns this pattern.
     */
    public DirectCopyIgnorePattern withPatterns(String... patterns) {
        this.patterns = patterns;
        return this;
    }
}
