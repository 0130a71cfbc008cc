/*
 * Notification provider, registered with rcmNotifyProviderManager at priority 0, that sends EMAIL
 * queues through the Mailgun messages HTTP API using Unirest. For an email queue it posts a
 * multipart form with basic auth, then stores the outcome both in the result holder and as a
 * history entry through the inherited notificationService. Any other type is declined with
 * NOT_HANDLED so the manager can try other providers. The API key, base URL and sender are read
 * from system properties on each call.
 */
package io.lanrara.common.notification.service.provider;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.JsonNode;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.http.exceptions.UnirestException;
import com.mashape.unirest.request.body.MultipartBody;

import io.lanrara.common.notification.domain.NotificationQueue;
import io.lanrara.common.notification.service.type.NotificationType;

import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.ArrayUtils;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.extension.RegisterExtensionHandler;
import org.dalnovan.common.util.BLCSystemProperty;

@RegisterExtensionHandler(
        manager = "rcmNotifyProviderManager",
        priority = 0
)
public class MailGunProvider extends AbstractNotifyProvider {

    private static final Logger log = Logger.getLogger(MailGunProvider.class.getName());

    private static final String PROVIDER_NAME = "MAILGUN";
    /**
     * 알림서비스 공급자의 알림 메시지 발송 처리 로직
     *
     * @param erh 발송 결과를 담는 holder
     * @param notificationQueue 발송할 알림
     * @return 발송 성공 시 HANDLED_STOP, 실패 시 HANDLED, 이메일 알림이 아니면 NOT_HANDLED
     */
    @Override
    public ExtensionResultStatusType notify(ExtensionResultHolder<Boolean> erh, NotificationQueue notificationQueue) {

        // Non-email queues return NOT_HANDLED without writing history, which lets
        // NotifyServiceImpl record the provider-not-exist entry when no provider accepts the
        // queue.
        if (notificationQueue.getNotificationType().equals(getNotificationType())) {
            Boolean result = false;
            String resultMessage = "Message has been sent successfully";
            // The finally block runs on every exit, including exceptions, so the holder and the
            // history always match the final result and message.
            try {
                HttpResponse<JsonNode> response = sendMailgun(notificationQueue);
                // Only an exact 200 counts as success; a status such as 400 records the status
                // text and returns HANDLED with a false result.
                if (response.getStatus() == 200) {
                    result = true;
                    // result is set to true before returning, so the finally block records
                    // success; HANDLED_STOP signals that the send succeeded.
                    return ExtensionResultStatusType.HANDLED_STOP;
                }
                resultMessage = response.getStatusText();
                return ExtensionResultStatusType.HANDLED;
            } catch (Exception e) {
                // Any failure, such as a network error, records the exception message as the
                // history text and leaves the result false.
                resultMessage = e.getMessage();
                return ExtensionResultStatusType.HANDLED;
            } finally {
                erh.setResult(result);
                notificationService.addHistory(notificationQueue, getProviderName(), result, resultMessage);
            }
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    private HttpResponse<JsonNode> sendMailgun(NotificationQueue notificationQueue) throws UnirestException {

        // The from field uses the Mailgun sender property, not the sender set on the queue; the
        // basic-auth user name is the literal "api".
        MultipartBody multipartbody = Unirest.post(getBaseUrl() + "/messages")
                .basicAuth("api", getApiKey())
                .field("from", getSender())
                .field("to", notificationQueue.getTarget())
                .field("subject", notificationQueue.getSubject().replaceAll(
                        "<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", ""))
                .field("html", notificationQueue.getMessageBody());

        // cc and bcc are sent only for non-empty arrays, joined by commas, so {"a@x","b@x"}
        // becomes "a@x,b@x".
        if (ArrayUtils.isNotEmpty(notificationQueue.getCcTarget())) {
            multipartbody.field("cc", Stream.of(notificationQueue.getCcTarget()).collect(Collectors.joining(",")));
        }

        if (ArrayUtils.isNotEmpty(notificationQueue.getBccTarget())) {
            multipartbody.field("bcc", Stream.of(notificationQueue.getBccTarget()).collect(Collectors.joining(",")));
        }

        // Sends the request synchronously on the calling thread and parses the response body as
        // JSON.
        return multipartbody.asJson();
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.EMAIL;
    }

    @Override
    public String getProviderName() {
        return PROVIDER_NAME;
    }

    public String getApiKey() {
        return BLCSystemProperty.resolveSystemProperty("platform.config.common.message.mailgun.api.key");
    }

    public String getBaseUrl() {
        return BLCSystemProperty.resolveSystemProperty("platform.config.common.message.mailgun.base.url");
    }

    public String getSender() {
        return BLCSystemProperty.resolveSystemProperty("platform.config.common.message.mailgun.sender");
    }
}
