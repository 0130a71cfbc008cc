/*
 * A mutable, chainable description of one message to send. Each with method sets one field and
 * returns the same instance, and Lombok supplies the getters. The content is given either directly
 * or through templateAlias. The modelMap and attributes maps go along with the message, and
 * getAttributeJson turns the attributes into the JSON string that NotificationQueue stores.
 */
package io.lanrara.common.notification.domain.dto;

import io.lanrara.common.notification.service.type.NotificationType;
import io.lanrara.common.notification.service.type.RecipientType;

import java.io.Serializable;
import java.util.Map;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import lombok.Getter;

/**
 * A message to send: subject and content (Thymeleaf text, or a template alias), recipients and the
 * model/attributes that the text is rendered with.
 */
@Getter
public class MessageDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Static, so it is shared by every instance and never part of the serialized form.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private NotificationType notificationType;
    private String endpointType;
    private RecipientType recipientType;
    private String recipient;
    private String[] cc;
    private String[] bcc;
    private String subject;
    private String content;
    /** Alias of a NotificationTemplate that supplies subject and content. */
    private String templateAlias;
    /** Site whose theme supplies the template source; the default theme when null. */
    private Long siteId;
    /**
     * The DTO is Serializable, but serializing it fails unless every value in this map is
     * Serializable too.
     */
    private Map<String, Object> modelMap;
    private Map<String, String> attributes;

    /**
     * The attributes as a JSON object, null when there are none.
     */
    public String getAttributeJson() {
        // Both a null map and an empty one give null, so no JSON is stored. For example,
        // {orderId=42} gives {"orderId":"42"}.
        if (attributes == null || attributes.isEmpty()) {
            return null;
        }
        try {
            return MAPPER.writeValueAsString(attributes);
        } catch (JsonProcessingException e) {
            // Rethrown as an unchecked exception, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    public MessageDTO withNotificationType(NotificationType notificationType) {
        this.notificationType = notificationType;
        return this;
    }

    public MessageDTO withEndpointType(String endpointType) {
        this.endpointType = endpointType;
        return this;
    }

    public MessageDTO withRecipientType(RecipientType recipientType) {
        this.recipientType = recipientType;
        return this;
    }

    public MessageDTO withRecipient(String recipient) {
        this.recipient = recipient;
        return this;
    }

    /**
     * The varargs array is stored as given, not copied, so changing it afterwards changes the
     * message. Calling withCc() with no arguments stores an empty array, not null.
     */
    public MessageDTO withCc(String... cc) {
        this.cc = cc;
        return this;
    }

    /**
     * Follows the same rule as withCc: the array is kept by reference, and calling it with no
     * arguments stores an empty array.
     */
    public MessageDTO withBcc(String... bcc) {
        this.bcc = bcc;
        return this;
    }

    public MessageDTO withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public MessageDTO withContent(String content) {
        this.content = content;
        return this;
    }

    public MessageDTO withTemplateAlias(String templateAlias) {
        this.templateAlias = templateAlias;
        return this;
    }

    public MessageDTO withSiteId(Long siteId) {
        this.siteId = siteId;
        return this;
    }

    /**
     * The map is kept by reference, so entries added later still appear when the message is
     * rendered.
     */
    public MessageDTO withModelMap(Map<String, Object> modelMap) {
        this.modelMap = modelMap;
        return this;
    }

    /**
     * Replaces any earlier map. Passing null or an empty map makes getAttributeJson return null.
     */
    public MessageDTO withAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
        return this;
    }
}
