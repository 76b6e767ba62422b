/*
 * Adapts a list of order items to rows in the order detail list. Each row, reused or newly
 * inflated, shows the food name, quantity, total price and refund text. setData supplies both the
 * inflating context and the list, so it must be called before the list draws. Until then getCount
 * reports zero rows.
 */
package com.calnenix.bangwosong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnenix.bangwosong.R;
import com.calnenix.bangwosong.model.OrderItem;
import com.calnenix.bangwosong.util.FormatUtils;
import com.calnenix.bangwosong.util.StringUtils;

import java.util.List;

/**
 * 订单详情的菜品列表: 每个菜品一行, 显示名称、数量、价格和退款状态
 */
public class OrderItemAdapter extends BaseAdapter {

    private Context context;
    private List<OrderItem> items;

    /**
     * 退款状态的文字: -1 无退款, 0 正在退款, 1 已经退款
     */
    public static String refundText(int refundStatus) {
        // Any value other than 0 or 1, such as -1, yields an empty string, so the refund column
        // stays blank.
        return refundStatus == 0 ? "退款中" : refundStatus == 1 ? "已退款" : "";
    }

    public void setData(Context context, List<OrderItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list means no rows rather than an exception.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses the recycled row when given; otherwise inflates against parent without attaching,
        // as AdapterView requires.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_order_detail_item, parent, false);
        }
        OrderItem item = items.get(position);
        // A missing food or food name shows as blank instead of failing.
        String name = item.food == null ? "" : StringUtils.nullToEmpty(item.food.foodName);
        ((TextView) view.findViewById(R.id.tvItemFoodName)).setText(name);
        ((TextView) view.findViewById(R.id.tvItemQuantity)).setText("x" + item.quantity);
        ((TextView) view.findViewById(R.id.tvItemPrice)).setText("￥" + FormatUtils.formatPrice(item.totalPrice));
        ((TextView) view.findViewById(R.id.tvItemRefund)).setText(refundText(item.refundStatus));
        return view;
    }
}
