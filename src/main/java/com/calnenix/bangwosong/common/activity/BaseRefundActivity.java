/*
 * Shows one order, chosen by the id in EXTRA_KEY_INT, as a refund detail. onCreate finds the views
 * and requests the order. RefundDetailCallback passes a clean reply to bindOrder, which fills the
 * header text, one row per item and the totals. bindOrder relies on the views found in onCreate.
 */
package com.calnenix.bangwosong.common.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.bangwosong.R;
import com.calnenix.bangwosong.adapter.OrderItemAdapter;
import com.calnenix.bangwosong.api.ApiClient;
import com.calnenix.bangwosong.model.Order;
import com.calnenix.bangwosong.model.OrderItem;
import com.calnenix.bangwosong.ui.activity.BaseActivity;
import com.calnenix.bangwosong.util.FormatUtils;
import com.calnenix.bangwosong.util.StringUtils;

/**
 * 退款详情: EXTRA_KEY_INT 所指订单的信息、商品及其退款状态、金额
 */
public class BaseRefundActivity extends BaseActivity {

    private TextView orderText;
    private LinearLayout itemsLayout;
    private TextView totalText;

    final void bindOrder(Order order) {
        orderText.setText("订单号：" + StringUtils.nullToEmpty(order.orderNo)
                + "\n商家：" + StringUtils.nullToEmpty(order.storeName)
                + "\n收货人：" + StringUtils.nullToEmpty(order.userName) + " " + StringUtils.nullToEmpty(order.userPhone)
                + "\n下单时间：" + StringUtils.nullToEmpty(order.createTime));

        float refundTotal = 0;
        // Cleared first so binding again does not duplicate item rows.
        itemsLayout.removeAllViews();
        if (order.orderItems != null) {
            for (OrderItem item : order.orderItems) {
                String foodName = item.food == null ? "" : StringUtils.nullToEmpty(item.food.foodName);
                TextView row = new TextView(this);
                // setPadding takes pixels, so this spacing does not scale with screen density.
                row.setPadding(0, 8, 0, 8);
                row.setText(foodName + " x" + item.quantity + "  ￥" + FormatUtils.formatPrice(item.totalPrice)
                        + "  " + OrderItemAdapter.refundText(item.refundStatus));
                itemsLayout.addView(row);
                // Items refunding (0) or already refunded (1) both count; -1 is skipped. For
                // example, 12.5 refunded plus 8 refunding, with 20 not refunded, gives 20.5.
                if (item.refundStatus == 0 || item.refundStatus == 1) {
                    refundTotal += item.totalPrice;
                }
            }
        }

        totalText.setText("配送费：￥" + FormatUtils.formatPrice(order.express)
                + "\n订单合计：￥" + FormatUtils.formatPrice(order.totalPrice)
                + "\n退款金额：￥" + FormatUtils.formatPrice(refundTotal));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_refund);
        titleBar.setTitle("退款详情");
        orderText = (TextView) findViewById(R.id.base_refund_order);
        itemsLayout = (LinearLayout) findViewById(R.id.base_refund_items);
        totalText = (TextView) findViewById(R.id.base_refund_total);
        // Stays visible until the callback hides it on success or failure.
        showProgress();
        // A missing extra defaults to 0, which is still sent as the id.
        int orderId = getIntent().getIntExtra("EXTRA_KEY_INT", 0);
        ApiClient.getInstance(this).orderDetail(orderId, new RefundDetailCallback(this));
    }
}
