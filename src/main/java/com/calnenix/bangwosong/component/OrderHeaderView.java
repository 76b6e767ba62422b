/*
 * Header for an order detail that inflates its layout once in the constructor. setOrder fills the
 * order number, time, status text, store lines and customer lines, showing any null text field as
 * empty.
 */
package com.calnenix.bangwosong.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.bangwosong.R;
import com.calnenix.bangwosong.model.Order;
import com.calnenix.bangwosong.util.StringUtils;

/**
 * 订单详情的头部: 订单号、下单时间、状态、商家和顾客信息
 */
public class OrderHeaderView extends LinearLayout {

    // 按 orderStatus 0~3 排列
    static final String[] STATES = { "等待商家接单", "待取货", "配送中", "已完成" };

    private final TextView orderNoText;
    private final TextView createTimeText;
    private final TextView stateText;
    private final TextView storeText;
    private final TextView storeAddressText;
    private final TextView userText;
    private final TextView userAddressText;

    public OrderHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflated with this view as root, so the lookups below search its own children.
        LayoutInflater.from(context).inflate(R.layout.view_order_header, this);
        orderNoText = (TextView) findViewById(R.id.tvHeaderOrderNo);
        createTimeText = (TextView) findViewById(R.id.tvHeaderCreateTime);
        stateText = (TextView) findViewById(R.id.tvHeaderState);
        storeText = (TextView) findViewById(R.id.tvHeaderStore);
        storeAddressText = (TextView) findViewById(R.id.tvHeaderStoreAddress);
        userText = (TextView) findViewById(R.id.tvHeaderUser);
        userAddressText = (TextView) findViewById(R.id.tvHeaderUserAddress);
    }

    /**
     * @param tag 打开详情的页面标识 (EXTRA_TAG), 显示内容与它无关
     */
    public void setOrder(Order order, int tag) {
        orderNoText.setText("订单号：" + StringUtils.nullToEmpty(order.orderNo));
        createTimeText.setText("下单时间：" + StringUtils.nullToEmpty(order.createTime));
        // Statuses outside 0 to 3 show no label instead of indexing past the array; for example 4
        // or -1 give an empty label.
        boolean known = order.orderStatus >= 0 && order.orderStatus < STATES.length;
        stateText.setText(known ? STATES[order.orderStatus] : "");
        storeText.setText("商家：" + StringUtils.nullToEmpty(order.storeName));
        storeAddressText.setText("商家地址：" + StringUtils.nullToEmpty(order.storeAddress));
        // Name and phone share one line, separated by two spaces.
        userText.setText("顾客：" + StringUtils.nullToEmpty(order.userName) + "  "
                + StringUtils.nullToEmpty(order.userPhone));
        userAddressText.setText("送货地址：" + StringUtils.nullToEmpty(order.userAddress));
    }
}
