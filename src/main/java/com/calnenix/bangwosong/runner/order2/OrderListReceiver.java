/*
 * Reacts to the push broadcast that OrderListFragment registers while resumed by reloading the
 * current page, but only while the adapter has no rows.
 */
package com.calnenix.bangwosong.runner.order2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OrderListReceiver extends BroadcastReceiver {
    private final OrderListFragment owner;

    OrderListReceiver(OrderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (owner.adapter.getCount() == 0) {
            owner.loadOrders();
        }
    }
}
