/*
 * Flattens orders into one list row per order item; orders with null or empty orderItems produce
 * no rows.
 */
package com.calnenix.bangwosong.util;

import com.calnenix.bangwosong.api.ApiClient;
import com.calnenix.bangwosong.model.Order;

import java.util.ArrayList;
import java.util.List;

public class OrderMapper {

    /**
     * 每个订单菜品一行: 复制订单并设置position为菜品的下标
     */
    public static List<Order> mapOrders(List<Order> orders) {
        List<Order> rows = new ArrayList<>();
        for (Order order : orders) {
            int count = order.orderItems == null ? 0 : order.orderItems.size();
            for (int i = 0; i < count; i++) {
                // The Gson round trip gives each row its own Order, nested lists included, so
                // setting position touches neither the source nor other rows. Example: orders with
                // 3 and 1 items give 4 rows, with positions 0, 1, 2 and 0.
                Order row = ApiClient.gson.fromJson(ApiClient.gson.toJsonTree(order), Order.class);
                row.position = i;
                rows.add(row);
            }
        }
        return rows;
    }
}
