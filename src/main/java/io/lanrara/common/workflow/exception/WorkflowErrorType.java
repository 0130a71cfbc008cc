/*
 * A fixed catalogue of workflow error kinds for orders, claims, refunds and inventory. Each
 * constant carries a code equal to its field name, an English label, a Korean description, a
 * message key and an HTTP status code. The status is kept locally and served through
 * ErrorType.getStatus. The other four values go to EnumType along with a leading 1. Every message
 * key is built from the shared prefix plus a dotted suffix.
 */
package io.lanrara.common.workflow.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class WorkflowErrorType extends EnumType<WorkflowErrorType> implements ErrorType{

	/**
	 * Shared message-key root. For example, "payment.type.is.needed" becomes
	 * "error.workflow.order.payment.type.is.needed".
	 */
	private static final String PREFIX = "error.workflow.order.";
	/**
	 * A missing payment type is the caller's fault, so it maps to 400.
	 */
	public static final WorkflowErrorType PAYMENT_TYPE_IS_NEEDED = new WorkflowErrorType("PAYMENT_TYPE_IS_NEEDED",
			"Payment type is needed", "PaymentType 이 지정되지 않았습니다.", PREFIX + "payment.type.is.needed", HttpStatus.BAD_REQUEST.value());
	/**
	 * No gateway configured is a server-side condition, so it maps to 500.
	 */
	public static final WorkflowErrorType NO_EXTERNAL_PAYMENT_GATEWAY = new WorkflowErrorType("NO_EXTERNAL_PAYMENT_GATEWAY",
			"No external payment gateway", "연결된 외부 결제 사업자가 없습니다.", PREFIX + "no.external.payment.gateway", HttpStatus.INTERNAL_SERVER_ERROR.value());
	/**
	 * Both this and FAILED_TO_LOCK_ORDER use 408 Request Timeout rather than 400, grouping "order
	 * no longer payable" with "order busy, try again".
	 */
	public static final WorkflowErrorType ORDER_ALREADY_SUBMITTED_OR_CANCELLED = new WorkflowErrorType("ORDER_ALREADY_SUBMITTED_OR_CANCELLED",
			"Order already submitted or cancelled", "해당 주문으로는 더 이상 결제할 수 없습니다.", PREFIX + "order.already.submitted.or.cancelled", HttpStatus.REQUEST_TIMEOUT.value());
	public static final WorkflowErrorType FAILED_TO_LOCK_ORDER = new WorkflowErrorType("FAILED_TO_LOCK_ORDER",
			"Failed to Lock order", "해당 주문에 접근 중인 하나 이상의 프로세스가 있습니다. 잠시 후 다시 시도해 주세요.", PREFIX + "failed.to.lock.order", HttpStatus.REQUEST_TIMEOUT.value());
	/**
	 * Status 303 See Other. The label describes moving on to the submit workflow because nothing
	 * is left to pay.
	 */
	public static final WorkflowErrorType PASS_THROUGH_SUBMIT = new WorkflowErrorType("PASS_THROUGH_SUBMIT",
			"Pass through Submit workflow", "더 이상 결제할 내역이 없어 Submit Workflow 로 이동합니다", PREFIX + "pass.through.submit.workflow", HttpStatus.SEE_OTHER.value());
	public static final WorkflowErrorType PROCESS_IS_NOT_AVAILABLE = new WorkflowErrorType("PROCESS_IS_NOT_AVAILABLE",
			"Process is not available", "현재 지원하지 않는 기능입니다", PREFIX + "process.is.not.available", HttpStatus.BAD_REQUEST.value());
	/**
	 * The claim checks here (status mismatch, not in REQUEST state, cannot cancel, bad claim
	 * number, claim already under way) are all 400s.
	 */
	public static final WorkflowErrorType CLAIM_STATUS_IS_NOT_MATCH = new WorkflowErrorType("CLAIM_STATUS_IS_NOT_MATCH",
			"Claim status is not match", "클레임의 상태가 맞지 않습니다.", PREFIX + "claim.status.is.not.match", HttpStatus.BAD_REQUEST.value());
	public static final WorkflowErrorType CLAIM_STATUS_IS_NOT_REQUEST = new WorkflowErrorType("CLAIM_STATUS_IS_NOT_REQUEST",
			"Claim status is not request", "클레임의 상태가 REQUEST 가 아닙니다.", PREFIX + "claim.status.is.not.request", HttpStatus.BAD_REQUEST.value());
	public static final WorkflowErrorType CANNOT_CANCEL_REQUEST = new WorkflowErrorType("CANNOT_CANCEL_REQUEST",
			"Cannot cancel request", "취소 할 수 없는 요청입니다.", PREFIX + "cannot.cancel.request", HttpStatus.BAD_REQUEST.value());
	public static final WorkflowErrorType INVALID_CLAIM_NUMBER = new WorkflowErrorType("INVALID_CLAIM_NUMBER",
			"Invalid Claim Number", "유효하지 않은 클레임넘버입니다.", PREFIX + "invalid.claim.number", HttpStatus.BAD_REQUEST.value());
	public static final WorkflowErrorType CANNOT_ENTIRE_CANCEL = new WorkflowErrorType("CANNOT_ENTIRE_CANCEL",
			"Cannot entire cancel", "이미 클레임 진행 중입니다. 전체 처리할 수 없습니다.", PREFIX + "cannot.entire.cancel", HttpStatus.BAD_REQUEST.value());
	/**
	 * NO_ORDER_ITEM and NO_ORDER are 404, as are PRODUCT_NOT_FOUND and INVENTORY_NOT_FOUND below.
	 */
	public static final WorkflowErrorType NO_ORDER_ITEM = new WorkflowErrorType("NO_ORDER_ITEM",
			"No orderitem", "해당 조건의 주문 상품이 존재하지 않습니다.", PREFIX + "no.order.item", HttpStatus.NOT_FOUND.value());
	public static final WorkflowErrorType NO_ORDER = new WorkflowErrorType("NO_ORDER",
			"No order", "해당 조건의 주문이 존재하지 않습니다.", PREFIX + "no.order", HttpStatus.NOT_FOUND.value());
	/**
	 * Failures while building a claimed order or cloning one are 500.
	 */
	public static final WorkflowErrorType CREATE_CLAIMED_ORDER = new WorkflowErrorType("CREATE_CLAIMED_ORDER",
			"Error with create ClaimedOrder", "ClaimedOrder 를 생성하는 과정에서 오류가 발생했습니다.", PREFIX + "create.claimed.order", HttpStatus.INTERNAL_SERVER_ERROR.value());
	public static final WorkflowErrorType ORDER_NUMBER_REQUIRED = new WorkflowErrorType("ORDER_NUMBER_REQUIRED",
			"OrderNumber required.", "이 프로세스를 실행하려면 OrderNumber 가 필요합니다.", PREFIX + "order.number.required", HttpStatus.BAD_REQUEST.value());
	/**
	 * Its key suffix is "cannot.order.clonable", not one derived from the constant name, so
	 * message bundles must use that exact key.
	 */
	public static final WorkflowErrorType CANNOT_ORDER_CLONE = new WorkflowErrorType("CANNOT_ORDER_CLONE",
			"Order cannot clonable.", "Order를 Clone 하는 중 오류가 발생했습니다.", PREFIX + "cannot.order.clonable", HttpStatus.INTERNAL_SERVER_ERROR.value());
	/**
	 * Ownership failures map to 400, not an authorization status.
	 */
	public static final WorkflowErrorType NO_ORDER_OWNERSHIP = new WorkflowErrorType("NO_ORDER_OWNERSHIP",
			"The active customer does not own the object that they are trying to view, edit, or remove.", 
			"주문의 상세 내용을 확인하거나 수정, 삭제하는 기능은 주문의 소유자에게만 허용됩니다.", PREFIX + "no.order.ownership", HttpStatus.BAD_REQUEST.value());
	public static final WorkflowErrorType NO_REQUEST_CLAIM_ITEM = new WorkflowErrorType("NO_REQUEST_CLAIM_ITEM",
			"There is no claim request item.", 
			"Claim 처리를 하기 위한 주문 상품 정보가 존재하지 않습니다.", PREFIX + "no.request.claim.item", HttpStatus.BAD_REQUEST.value());
	/**
	 * The target for a claim must be a CheckoutOrder or ClaimedOrder. Any other type is reported
	 * as 500.
	 */
	public static final WorkflowErrorType INVALID_TARGET_ORDER = new WorkflowErrorType("INVALID_TARGET_ORDER",
			"Target order is not instance of CheckoutOrder or ClaimedOrder", 
			"Claim 을 생성하기 위한 Target order 는 반드시 CheckoutOrder 거나 ClaimedOrder 여야 합니다.", PREFIX + "invalid.target.order", HttpStatus.INTERNAL_SERVER_ERROR.value());
	/**
	 * NOT_ENOUGH_ITEM_QUANTITY compares against remaining item quantity, while
	 * NOT_ENOUGH_INVENTORY_QUANTITY concerns stock. Both are 400.
	 */
	public static final WorkflowErrorType NOT_ENOUGH_ITEM_QUANTITY = new WorkflowErrorType("NOT_ENOUGH_ITEM_QUANTITY",
			"Requested Item quantity is too many", "요청 수량이 잔여 수량보다 많습니다.", PREFIX + "not.enough.item.quantity", HttpStatus.BAD_REQUEST.value());
	public static final WorkflowErrorType NOT_ENOUGH_INVENTORY_QUANTITY = new WorkflowErrorType("NOT_ENOUGH_INVENTORY_QUANTITY",
			"Not enough inventory quantity", "요청한 상품의 재고가 부족합니다.", PREFIX + "not.enough.inventory.quantity", HttpStatus.BAD_REQUEST.value());
	public static final WorkflowErrorType CANNOT_CANCEL_ITEM = new WorkflowErrorType("CANNOT_CANCEL_ITEM",
			"Cannot cancel order item", "취소할 수 없는 주문 상품입니다.", PREFIX + "cannot.cancel.item", HttpStatus.BAD_REQUEST.value());
	public static final WorkflowErrorType CANNOT_RETURN_ITEM = new WorkflowErrorType("CANNOT_RETURN_ITEM",
			"Cannot return order item", "반품할 수 없는 주문 상품입니다.", PREFIX + "cannot.return.item", HttpStatus.BAD_REQUEST.value());
	/**
	 * The refund calculation, refund, save and coverage failures in this block all use 500.
	 */
	public static final WorkflowErrorType REFUND_FAILED = new WorkflowErrorType("REFUND_FAILED",
			"Refund failed", "환불 과정 중 오류가 발생했습니다.", PREFIX + "refund.failed", HttpStatus.INTERNAL_SERVER_ERROR.value());
	public static final WorkflowErrorType FAILED_SET_REFUND_AMOUNT = new WorkflowErrorType("FAILED_SET_REFUND_AMOUNT",
			"Failed calculate amount to refund", "환불할 금액을 산출하는데 실패 했습니다.", PREFIX + "failed.set.refund.amount", HttpStatus.INTERNAL_SERVER_ERROR.value());
	public static final WorkflowErrorType FAILED_TO_SAVE_ORDER = new WorkflowErrorType("FAILED_TO_SAVE_ORDER",
			"Failed to save order", "주문을 저장하는 중 오류가 발생했습니다.", PREFIX + "failed.to.save.order", HttpStatus.INTERNAL_SERVER_ERROR.value());
	public static final WorkflowErrorType CANNOT_COVERED_TOTAL_AMOUNT = new WorkflowErrorType("CANNOT_COVERED_TOTAL_AMOUNT",
			"Cannot covered order total amount", "결제할 금액이 아직 남아있습니다.", PREFIX + "cannot.covered.order.total.amount", HttpStatus.INTERNAL_SERVER_ERROR.value());
	/**
	 * Client-supplied bad quantity, hence 400.
	 */
	public static final WorkflowErrorType QUANTITY_CANNOT_BE_NEGATIVE = new WorkflowErrorType("QUANTITY_CANNOT_BE_NEGATIVE",
			"Quantity cannot be negative", "주문 수량은 1 이상이어야 합니다", PREFIX + "quantity.cannot.be.negative", HttpStatus.BAD_REQUEST.value());
	public static final WorkflowErrorType PRODUCT_NOT_FOUND = new WorkflowErrorType("PRODUCT_NOT_FOUND",
			"Product was specified but no matching product was found for productId", "Product 가 존재하지 않습니다", PREFIX + "product.not.found", HttpStatus.NOT_FOUND.value());
	public static final WorkflowErrorType INVENTORY_NOT_FOUND = new WorkflowErrorType("INVENTORY_NOT_FOUND",
			"Inventory was found", "Inventory 가 존재하지 않습니다", PREFIX + "inventory.not.found", HttpStatus.NOT_FOUND.value());

	/**
	 * Numeric HTTP status taken from HttpStatus.value(), for example 404 for NOT_FOUND.
	 */
	private int status;

	/**
	 * Arguments run type, friendlyType, description, messageKey, status. Only status stays in this
	 * class, and the rest go to EnumType.
	 */
	public WorkflowErrorType(String type, String friendlyType, String description, String messageKey, int status) {
		super(1, type, friendlyType, description, messageKey);
		this.status = status;
	}

	/**
	 * Returns the per-constant status, for example 408 for FAILED_TO_LOCK_ORDER or 303 for
	 * PASS_THROUGH_SUBMIT.
	 */
	@Override
	public int getStatus() {
		return status;
	}
}
