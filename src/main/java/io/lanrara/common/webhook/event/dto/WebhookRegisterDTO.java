/*
 * Holds an endpoint type and a customer-registered flag as one serializable value. Both fields are
 * set only through the constructor, and Lombok supplies the getters, equals, hashCode and
 * toString.
 */
package io.lanrara.common.webhook.event.dto;

import io.lanrara.common.webhook.event.type.WebhookEndpointType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import java.io.Serializable;

@Getter
@ToString
@EqualsAndHashCode
public class WebhookRegisterDTO implements Serializable {
	private WebhookEndpointType webhookEndpointType;
	private Boolean customerRegistered;

	public WebhookRegisterDTO(final WebhookEndpointType webhookEndpointType,
		final Boolean customerRegistered) {
		this.webhookEndpointType = webhookEndpointType;
		this.customerRegistered = customerRegistered;
	}
}
