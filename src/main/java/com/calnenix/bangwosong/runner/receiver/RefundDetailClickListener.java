/*
 * Handles the view button of the refund dialog. It opens RefundOrderDetailActivity with the push
 * id, a fixed type of 3 and the whole PushAction, then closes the dialog.
 */
package com.calnenix.bangwosong.runner.receiver;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.calnenix.bangwosong.model.PushAction;
import com.calnenix.bangwosong.runner.activity.order.RefundOrderDetailActivity;

class RefundDetailClickListener implements DialogInterface.OnClickListener {

    final OrderPushReceiver owner;
    final Context context;
    final PushAction pushAction;

    RefundDetailClickListener(OrderPushReceiver owner, Context context, PushAction pushAction) {
        this.owner = owner;
        this.context = context;
        this.pushAction = pushAction;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(this.context, RefundOrderDetailActivity.class);
        intent.putExtra("EXTRA_KEY_INT", pushAction.id);
        // A literal value; the push itself carries no type.
        intent.putExtra("type", 3);
        intent.putExtra("EXTRA_KEY_PUSH_DATA", pushAction);
        // Started through the receiver's context. On the showRefundDialog path this is the same
        // object as this.context.
        owner.context.startActivity(intent);
        dialog.dismiss();
    }
}
