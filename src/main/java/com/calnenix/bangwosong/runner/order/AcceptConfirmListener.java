/*
 * Confirm handler for the accept dialog opened by OrderItemView.onActionClick in mode 0; it posts
 * an OrderActionEvent carrying 1 and the order id to the default EventBus.
 */
package com.calnenix.bangwosong.runner.order;

import android.content.DialogInterface;

import com.calnenix.bangwosong.model.event.OrderActionEvent;

import de.greenrobot.event.EventBus;

class AcceptConfirmListener implements DialogInterface.OnClickListener {

    final OrderItemView view;

    AcceptConfirmListener(OrderItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The id is read from view.order at the moment of confirmation, so it belongs to whatever
        // order the view holds then.
        EventBus.getDefault().post(new OrderActionEvent(1, 1, view.order.id));
    }
}
