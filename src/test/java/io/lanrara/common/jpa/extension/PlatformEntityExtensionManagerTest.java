/*
 * Checks the predicates that the extension manager's proxy adds to criteria queries. The
 * soft-delete handler leaves out archived and inactive rows, the site handler limits site-scoped
 * rows to the request context's front site or shared sites, and prohibiting the soft-delete
 * handler returns NOT_HANDLED with nothing added. Each test writes rows whose names share a
 * per-instance prefix, and query matches only that prefix, so rows from other tests or runs never
 * reach the assertions.
 */
package io.lanrara.common.jpa.extension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.common.ContextTest;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.scheduler.domain.JobInfo;
import io.lanrara.common.scheduler.domain.JobTrigger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.site.domain.Site;
import org.dalnovan.common.site.service.type.SiteType;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Soft-delete and site predicates added through blPlatformEntityExtensionManager's proxy.
 */
class PlatformEntityExtensionManagerTest extends ContextTest {

    @Autowired
    PlatformEntityExtensionManager manager;

    @Autowired
    PlatformEntityManager em;

    @Autowired
    TransactionTemplate transaction;

    /**
     * System.nanoTime makes the prefix differ between instances of the test class, so one
     * instance's rows can be told apart from any others in the database.
     */
    private final String prefix = "ext" + System.nanoTime() + "-";

    /**
     * Number of predicates the handlers added in the last query call, kept so the tests can check
     * that a prohibited handler added nothing.
     */
    private int handlerPredicates;

    @AfterEach
    void clearRequestContext() {
        BroadleafRequestContext.setBroadleafRequestContext(null);
    }

    @Test
    void archivedAndInactiveRowsAreLeftOutUnlessTheHandlerIsProhibited() {
        transaction.executeWithoutResult(status -> {
            JobInfo jobInfo = em.create(JobInfo.class);
            jobInfo.setName(prefix);
            jobInfo.setJobClassName("example.Job");
            em.save(jobInfo, true);
            // Each pair is (archived, active). The archived row and the inactive row should be
            // dropped, while both-null and the live row should stay, so null flags count as not
            // archived and active.
            Boolean[][] flags = {{true, true}, {false, false}, {null, null}, {false, true}};
            String[] names = {"archived", "inactive", "unset", "live"};
            for (int i = 0; i < names.length; i++) {
                JobTrigger trigger = em.create(JobTrigger.class);
                trigger.setName(prefix + names[i]);
                trigger.setCronExpression("0 0 * * * ?");
                trigger.setSiteType(SiteType.ADMIN);
                trigger.setJobInfo(jobInfo);
                trigger.setArchived(flags[i][0]);
                trigger.setActive(flags[i][1]);
                em.save(trigger, true);
            }
        });
        // The root uses the runtime class of an instance the entity manager creates, so the query
        // targets the class it actually builds.
        Class<?> type = em.create(JobTrigger.class).getClass();

        // With nothing prohibited the handlers report HANDLED and only live and unset remain, in
        // name order. With the soft-delete handler prohibited the status is NOT_HANDLED, all four
        // rows come back and no predicate is added.
        assertEquals(Arrays.asList("live", "unset"), query(type, "name", Collections.emptySet(), ExtensionResultStatusType.HANDLED));
        assertEquals(Arrays.asList("archived", "inactive", "live", "unset"),
                query(type, "name", Collections.singleton(SoftDeleteQueryExtensionHandler.class), ExtensionResultStatusType.NOT_HANDLED));
        assertEquals(0, handlerPredicates);
    }

    @Test
    void siteAwareRowsAreLimitedToTheFrontSiteOrTheSharedSites() {
        List<Site> sites = transaction.execute(status -> {
            List<Site> created = new ArrayList<>();
            for (String name : new String[] {"a", "b"}) {
                Site site = em.create(Site.class);
                site.setName(prefix + name);
                created.add(em.save(site, false));
            }
            // Rows are (label, site, archived): two for site a, one of them archived, one for b,
            // and one with no site.
            Object[][] rows = {{"a", created.get(0), false}, {"a-archived", created.get(0), true},
                    {"b", created.get(1), false}, {"none", null, false}};
            for (Object[] values : rows) {
                SiteScopedRow row = new SiteScopedRow();
                row.setLabel(prefix + values[0]);
                row.setSite((Site) values[1]);
                row.setArchived((Boolean) values[2]);
                em.save(row, true);
            }
            return created;
        });
        BroadleafRequestContext context = BroadleafRequestContext.getBroadleafRequestContext();

        // With no front site set and soft-delete prohibited, all four rows come back and the count
        // stays 0, so the site handler adds nothing when the context has no front site.
        assertEquals(Arrays.asList("a", "a-archived", "b", "none"), query(SiteScopedRow.class, "label",
                Collections.singleton(SoftDeleteQueryExtensionHandler.class), ExtensionResultStatusType.NOT_HANDLED));
        assertEquals(0, handlerPredicates);

        // With a as front site both handlers add a predicate, 2 in all. The archived a row and b's
        // row are dropped, and the row with no site is kept as shared.
        context.setFrontSite(sites.get(0));
        assertEquals(Arrays.asList("a", "none"), query(SiteScopedRow.class, "label", Collections.emptySet(), ExtensionResultStatusType.HANDLED));
        assertEquals(2, handlerPredicates);

        // Once b's id is given as a shared site, b and none come back and a drops out, even though
        // a is still the front site, so the shared ids decide the filter.
        context.setSharedSiteIds(Collections.singletonList(sites.get(1).getId()));
        assertEquals(Arrays.asList("b", "none"), query(SiteScopedRow.class, "label", Collections.emptySet(), ExtensionResultStatusType.HANDLED));
    }

    /**
     * The suffixes of this test's rows that the proxy's predicates keep, sorted.
     */
    private List<String> query(Class<?> type, String attribute, Set<Class<? extends PlatformEntityExtensionHandler>> prohibited,
            ExtensionResultStatusType expected) {
        // The holder starts with an empty list that the proxy appends its predicates to.
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<String> query = builder.createQuery(String.class);
        Root<?> root = query.from(type);
        ExtensionResultHolder<List<Predicate>> holder = new ExtensionResultHolder<List<Predicate>>().withResult(new ArrayList<>());
        // The returned status must match the expected one. The handler count is taken before the
        // test's own prefix predicate is added, so it counts only what the handlers appended.
        assertEquals(expected, manager.getProxy().resolveAdditionalPredicates(holder, prohibited, builder, root, type));
        handlerPredicates = holder.getResult().size();
        List<Predicate> predicates = new ArrayList<>(holder.getResult());
        // The LIKE on the prefix keeps only this instance's rows, and ascending order makes the
        // returned lists sorted.
        predicates.add(builder.like(root.get(attribute), prefix + "%"));
        query.select(root.<String>get(attribute)).where(predicates.toArray(new Predicate[0])).orderBy(builder.asc(root.get(attribute)));
        List<String> names = new ArrayList<>();
        // Every name must carry the prefix, and only the suffix after it is returned, so the
        // assertions compare short labels such as live or none.
        for (String name : em.createQuery(query).getResultList()) {
            assertTrue(name.startsWith(prefix));
            names.add(name.substring(prefix.length()));
        }
        return names;
    }
}
