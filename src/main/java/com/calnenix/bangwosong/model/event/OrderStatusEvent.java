/*
 * Immutable result of an order status update: whether it succeeded, and for which order id.
 */
package com.calnenix.bangwosong.model.event;

/**
 * 订单状态更新事件
 */
public class OrderStatusEvent {
    public final boolean isSuccess;
    public final String orderId;

    public OrderStatusEvent(boolean isSuccess, String orderId) {
        this.isSuccess = isSuccess;
        this.orderId = orderId;
    }
}
