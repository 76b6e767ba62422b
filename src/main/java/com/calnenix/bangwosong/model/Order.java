/*
 * Order record as the app receives it. OrderMapper copies it through ApiClient.gson once for each
 * entry in orderItems, so every field here must survive a JSON round trip.
 */
package com.calnenix.bangwosong.model;

import java.util.List;

/**
 * 订单. orderStatus: 0 商家未接单, 1 商家已接单待取货, 2 配送中, 3 已完成
 */
public class Order {
    public String id;
    public String orderNo;
    public String getFoodCode;
    public String remark;
    public String storeName;
    public String storeAddress;
    public String userName;
    public String userPhone;
    public String userAddress;
    public String createTime;
    public int orderStatus;
    public int isSupermarket;
    public int isStoreRefuse;
    public int isRunnerRefuse;
    public int isMultiple;
    public int foodCount;
    public int isUrgent;
    public int spellOrderId;
    public int payType;
    // 列表中显示的菜品行
    public int position;
    // 配送费
    public float express;
    public float totalPrice;
    public float spellPatchFee;
    // 距离, 单位米
    public double distanceTotal;
    public double distanceStore;
    public double distanceUser;
    public List<OrderItem> orderItems;
}
