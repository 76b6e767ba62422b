package com.calnenix.bangwosong.model.event;

/**
 * 列表中接单或拒单的事件
 */
public class OrderActionEvent {
    public final int orderId;
    public final int state;
    public final String branchId;

    public OrderActionEvent(int orderId, int state, String branchId) {
        this.orderId = orderId;
        this.state = state;
        this.branchId = branchId;
    }
}
