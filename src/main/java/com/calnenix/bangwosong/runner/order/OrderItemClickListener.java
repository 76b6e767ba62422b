/*
 * Dispatches clicks from an OrderItemView's two buttons. The refuse text opens a confirm dialog
 * wired to RefuseConfirmListener, and the action text defers to onActionClick, which decides by
 * mode.
 */
package com.calnenix.bangwosong.runner.order;

import android.view.View;

import com.calnenix.bangwosong.runner.R;
import com.calnenix.bangwosong.util.DialogUtils;

class OrderItemClickListener implements View.OnClickListener {

    final OrderItemView view;

    OrderItemClickListener(OrderItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Matching by reference against the view's own fields means only buttons of the
        // OrderItemView this listener was built for are handled.
        if (v == view.refuseText) { // 拒单
            DialogUtils.showConfirmDialog(view.getContext(), view.getResources().getString(R.string.refuse_order_hint), new RefuseConfirmListener(this));
        } else if (v == view.getOrderText) {
            view.onActionClick();
        }
    }
}
