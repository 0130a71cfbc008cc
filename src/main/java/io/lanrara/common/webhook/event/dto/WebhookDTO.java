package io.lanrara.common.webhook.event.dto;

import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.common.webhook.event.type.WebhookServiceType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * 이벤트의 라우팅을 위해서 이벤트가 각 Service 마다 수신해야할 대상인지 판별하기 위한 간단한 DTO
 *
 * webhookId - 이벤트를 처리할 Webhook의 ID
 * webhookInfoId - 이벤트를 처리할 WebhookInfo의 ID
 * webhookEndpointType - 이벤트를 처리할 Webhook의 endpoint 유형
 * webhookServiceType - 이벤트를 처리할 서비스 유형
 * ruleExpressions - 이벤트를 처리할 서비스가 실제 처리가 가능한지를 판별하는 rule expression
 * registeredCustomerOnly -  고객 정보가 인식된 경우만 사용여부를 결정할 수 있는 옵션값
 */
@Getter
@ToString
@EqualsAndHashCode
public class WebhookDTO implements Serializable {
	private Long webhookId;
	private Long webhookInfoId;
	private WebhookEndpointType webhookEndpointType;
	private WebhookServiceType webhookServiceType;
	private LocalDateTime availableAt;
	private LocalDateTime availableUntil;
	private List<String> ruleExpressions;
	private boolean registeredCustomerOnly;

	public WebhookDTO(Long webhookId, Long webhookInfoId, WebhookEndpointType webhookEndpointType, WebhookServiceType webhookServiceType) {
		this.webhookId = webhookId;
		this.webhookInfoId = webhookInfoId;
		this.webhookEndpointType = webhookEndpointType;
		this.webhookServiceType = webhookServiceType;
	}

	// 설정되지 않은 경우 현재 시각을 반환
	public LocalDateTime getAvailableAt() {
		// The fallback is computed on every call and never stored, so two calls on an unset DTO
		// can return different instants.
		return availableAt == null ? LocalDateTime.now() : availableAt;
	}

	// 설정되지 않은 경우 현재 시각을 반환
	public LocalDateTime getAvailableUntil() {
		return availableUntil == null ? LocalDateTime.now() : availableUntil;
	}

	/**
	 * Reads the raw fields, not the getters, so an unset bound reaches isBetween as null instead
	 * of being defaulted to the current time.
	 */
	public boolean isAvailableDate() {
		return LocalDateTimeUtil.isBetween(availableAt, availableUntil, true);
	}

	/**
	 * The with-methods change this instance in place. Equals and hashCode cover these fields, so
	 * don't call them while the DTO sits in a hash-based collection.
	 */
	public WebhookDTO withAvailableAt(LocalDateTime availableAt) {
		this.availableAt = availableAt;
		return this;
	}

	public WebhookDTO withAvailableUntil(LocalDateTime availableUntil) {
		this.availableUntil = availableUntil;
		return this;
	}

	/**
	 * Adds to whatever list withRuleExpressions stored, so a list passed there is modified by
	 * later calls.
	 */
	public WebhookDTO addRuleExpression(String ruleExpression) {
		if(ruleExpressions == null) {
			ruleExpressions = new ArrayList<>();
		}
		ruleExpressions.add(ruleExpression);
		return this;
	}
	public WebhookDTO withRuleExpressions(List<String> ruleExpressions) {
		this.ruleExpressions = ruleExpressions;
		return this;
	}

	public WebhookDTO withRegisteredCustomerOnly(boolean registeredCustomerOnly) {
		this.registeredCustomerOnly = registeredCustomerOnly;
		return this;
	}

}
