/*
 * Opens the detail screen for a tapped row by taking the Order at that position from the list's
 * own adapter and handing it to OrderListFragment.openOrderDetail.
 */
package com.calnenix.bangwosong.runner.order2;

import android.view.View;
import android.widget.AdapterView;

import com.calnenix.bangwosong.model.Order;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    private final OrderListFragment owner;

    OrderItemClickListener(OrderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Order order = (Order) parent.getAdapter().getItem(position);

        owner.openOrderDetail(order);
    }
}
