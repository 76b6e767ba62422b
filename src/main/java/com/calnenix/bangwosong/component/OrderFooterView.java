/*
 * Footer for an order detail that inflates its own layout and shows the delivery fee, the total
 * and the remark.
 */
package com.calnenix.bangwosong.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.bangwosong.R;
import com.calnenix.bangwosong.model.Order;
import com.calnenix.bangwosong.util.FormatUtils;

/**
 * 订单详情的底部: 配送费、合计和备注
 */
public class OrderFooterView extends LinearLayout {

    private final TextView expressText;
    private final TextView totalText;
    private final TextView remarkText;

    public OrderFooterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflated into this LinearLayout, so the lookups below find its own children.
        LayoutInflater.from(context).inflate(R.layout.view_order_footer, this);
        expressText = (TextView) findViewById(R.id.tvFooterExpress);
        totalText = (TextView) findViewById(R.id.tvFooterTotal);
        remarkText = (TextView) findViewById(R.id.tvFooterRemark);
    }

    /**
     * @param tag 打开详情的页面标识 (EXTRA_TAG), 显示内容与它无关
     */
    public void setOrder(Order order, int tag) {
        expressText.setText("配送费：￥" + FormatUtils.formatPrice(order.express));
        totalText.setText("合计：￥" + FormatUtils.formatPrice(order.totalPrice));
        // A null or empty remark shows a placeholder instead.
        remarkText.setText("备注：" + (TextUtils.isEmpty(order.remark) ? "无" : order.remark));
    }
}
