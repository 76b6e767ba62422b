/*
 * One dish line of an Order: quantity, line price and the Food it refers to.
 */
package com.calnenix.bangwosong.model;

/**
 * 订单菜品. refundStatus: -1 无退款, 0 正在退款, 1 已经退款
 */
public class OrderItem {
    public int quantity;
    public float totalPrice;
    public Food food;
    public int refundStatus;
}
