/*
 * Confirm handler for the refuse dialog opened by OrderItemClickListener; it posts an
 * OrderActionEvent carrying -1 and the order id, where AcceptConfirmListener sends 1.
 */
package com.calnenix.bangwosong.runner.order;

import android.content.DialogInterface;

import com.calnenix.bangwosong.model.event.OrderActionEvent;

import de.greenrobot.event.EventBus;

class RefuseConfirmListener implements DialogInterface.OnClickListener {

    final OrderItemClickListener listener;

    RefuseConfirmListener(OrderItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The order is reached through the click listener's view and read at confirmation, so it
        // is whatever order that view holds then.
        EventBus.getDefault().post(new OrderActionEvent(-1, 1, listener.view.order.id));
    }
}
