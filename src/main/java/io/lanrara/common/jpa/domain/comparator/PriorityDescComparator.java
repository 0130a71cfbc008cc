/*
 * Sorts Priority rows by descending priority value, the reverse of PriorityComparator, while still
 * putting a missing priority last.
 */
package io.lanrara.common.jpa.domain.comparator;

import io.lanrara.common.jpa.domain.template.Priority;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Highest priority first; rows without a priority come last.
 */
public class PriorityDescComparator implements Comparator<Priority>, Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public int compare(Priority first, Priority second) {
        // Because reverseOrder sits inside nullsLast, only the non-null values are reversed and
        // null stays at the end. For example, 3, null, 1 sorts to 3, 1, null.
        return Comparator.nullsLast(Comparator.<Integer>reverseOrder()).compare(first.getPriority(), second.getPriority());
    }
}
