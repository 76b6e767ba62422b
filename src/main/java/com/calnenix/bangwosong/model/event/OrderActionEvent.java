/*
 * Immutable event value: action, type and orderId are fixed in the constructor and read as public
 * fields.
 */
package com.calnenix.bangwosong.model.event;

/**
 * 列表中接单或拒单的事件
 */
public class OrderActionEvent {
    public final int action;
    public final int type;
    public final String orderId;

    public OrderActionEvent(int action, int type, String orderId) {
        this.action = action;
        this.type = type;
        this.orderId = orderId;
    }
}
