/*
 * Checks that extensible enumeration constants are looked up by class and type string, carry a
 * translated label, and supply the type, message and status of the error DTOs built by
 * ErrorBuilder and WorkflowException. One test runs every check in order inside the shared test
 * context inherited from ContextTest.
 */
package io.lanrara.common.enumeration;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.lanrara.common.ContextTest;
import io.lanrara.common.exception.error.ErrorBuilder;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.notification.service.type.NotificationType;
import io.lanrara.common.webhook.event.exception.WebhookErrorType;
import io.lanrara.common.workflow.WorkflowException;
import io.lanrara.common.workflow.exception.WorkflowErrorType;

import org.dalnovan.common.site.service.type.SiteType;
import org.dalnovan.openadmin.server.security.service.type.PermissionType;
import org.junit.jupiter.api.Test;

/** Extensible enumerations: lookup by type, translation and the errors built from them. */
class EnumTypeTest extends ContextTest {

    @Test
    void typesAreFoundByTypeTranslatedAndTurnedIntoErrors() {
        // assertSame shows that getInstance hands back the registered constant itself, not an
        // equal copy, when given both the class and the type string.
        assertSame(SiteType.ADMIN, EnumType.getInstance(SiteType.class, "ADMIN"));
        assertSame(NotificationType.SMS, EnumType.getInstance(NotificationType.class, "SMS"));
        assertSame(PermissionType.READ, EnumType.getInstance(PermissionType.class, "READ"));
        assertSame(WorkflowErrorType.PRODUCT_NOT_FOUND, EnumType.getInstance(WorkflowErrorType.class, "PRODUCT_NOT_FOUND"));
        // "READ" is registered for PermissionType but not for SiteType, so the lookup returns
        // null: each class has its own set of types.
        assertNull(EnumType.getInstance(SiteType.class, "READ"));

        // getTranslatedType yields the readable sentence for a constant, not its type string.
        assertEquals("Inventory was not found.", WorkflowErrorType.INVENTORY_NOT_FOUND.getTranslatedType());
        assertEquals(asList("Process is not available.", "Failed to save order."), asList(
                WorkflowErrorType.PROCESS_IS_NOT_AVAILABLE.getTranslatedType(), WorkflowErrorType.FAILED_TO_SAVE_ORDER.getTranslatedType()));
        assertEquals("Read", PermissionType.READ.getTranslatedType());

        // The DTO takes the constant's type string as its type, the translated text as its
        // message, and the status carried by that constant: 408 here and 500 for the webhook type
        // below.
        ErrorDTO workflow = ErrorBuilder.getError(WorkflowErrorType.FAILED_TO_LOCK_ORDER);
        assertEquals(asList("FAILED_TO_LOCK_ORDER", "Failed to Lock order.", 408),
                asList(workflow.getType(), workflow.getMessage(), workflow.getStatus()));
        ErrorDTO webhook = ErrorBuilder.getError(WebhookErrorType.NO_REWARD_CONFIGURATION);
        assertEquals(asList("NO_REWARD_CONFIGURATION", "There is no configured reward.", 500),
                asList(webhook.getType(), webhook.getMessage(), webhook.getStatus()));

        // When the exception is built from an error type, its own message is the type string,
        // while the attached DTO holds the translated text and the status.
        WorkflowException fromType = new WorkflowException(WorkflowErrorType.NO_ORDER);
        assertEquals(asList("NO_ORDER", "No order.", 404),
                asList(fromType.getMessage(), fromType.getError().getMessage(), fromType.getError().getStatus()));
        // A DTO passed in explicitly is kept as the same instance, and a constructor given only a
        // string leaves the error null.
        ErrorDTO explicit = new ErrorDTO("CUSTOM", "custom message", 409);
        assertSame(explicit, new WorkflowException(explicit).getError());
        assertNull(new WorkflowException("plain").getError());
    }
}
