/*
 * Template that gives entities implementing Priority a real PRIORITY column. It replaces the
 * interface defaults, which return null and ignore writes.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.TemplateClass;

import javax.persistence.Column;

@TemplateClass(Priority.class)
public class PriorityImpl implements Priority, EnhancedTemplate {

    @Column(name = "PRIORITY")
    @Description(name = "우선순위", comment = "정렬 우선순위")
    protected Integer priority;

    /**
     * A null priority is returned as is, and both comparators sort such rows last.
     */
    @Override
    public Integer getPriority() {
        return priority;
    }

    @Override
    public void setPriority(Integer priority) {
        this.priority = priority;
    }
}
