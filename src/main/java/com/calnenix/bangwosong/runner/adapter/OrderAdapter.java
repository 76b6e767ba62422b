/*
 * List adapter that renders orders as OrderItemView rows. It reuses a supplied convertView and
 * binds it to the order at each position together with one shared mode. setData replaces the list
 * reference and the mode. getCount treats a null list as empty, while getItem and getView index
 * the list directly. Item ids are the row positions.
 */
package com.calnenix.bangwosong.runner.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnenix.bangwosong.model.Order;
import com.calnenix.bangwosong.runner.order.OrderItemView;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

    /**
     * Public, and replaced as a whole by setData. setData does not notify the list, so callers
     * must refresh it themselves.
     */
    public List<Order> orders = new ArrayList<>();
    /**
     * Passed unchanged to every row's setOrder.
     */
    private int mode;

    public void setData(List<Order> orders, int mode) {
        this.orders = orders;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        if (orders != null) {
            return orders.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes any recycled view is an OrderItemView, which holds as long as this
        // adapter creates every row it receives.
        OrderItemView view = (OrderItemView) convertView;
        if (convertView == null) {
            view = new OrderItemView(parent.getContext());
        }

        view.setOrder(orders.get(position), mode);
        return view;
    }

}
