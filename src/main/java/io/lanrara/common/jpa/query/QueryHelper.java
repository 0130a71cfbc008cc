package io.lanrara.common.jpa.query;

import java.time.LocalDateTime;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

public class QueryHelper {

    /**
     * Keeps the rows of an AvailableDatetime entity whose availableAt/availableUntil hold at the
     * given time; an unset bound counts as open.
     */
    public static List<Predicate> addAvailableDateTimePredicate(CriteriaBuilder builder, Root<?> root, LocalDateTime dateTime, List<Predicate> predicates) {
        predicates.add(builder.or(
                builder.isNull(root.get("availableAt")),
                builder.lessThanOrEqualTo(root.get("availableAt"), dateTime)));
        predicates.add(builder.or(
                builder.isNull(root.get("availableUntil")),
                builder.greaterThanOrEqualTo(root.get("availableUntil"), dateTime)));
        return predicates;
    }
}
