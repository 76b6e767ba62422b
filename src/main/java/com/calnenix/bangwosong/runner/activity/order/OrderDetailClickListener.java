/*
 * One listener is shared by the three bottom controls of the order detail screen. It tells them
 * apart by identity against the screen's package-visible views. It sends refuseCode or acceptCode,
 * or runs the middle button's action; clicks from any other view are ignored.
 */
package com.calnenix.bangwosong.runner.activity.order;

import android.view.View;

/**
 * 订单详情点击事件监听器 (配送员)
 */
class OrderDetailClickListener implements View.OnClickListener {

    final RunnerOrderDetailActivity activity;

    OrderDetailClickListener(RunnerOrderDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        if (v == activity.notGetOrderText) {
            activity.acceptOrRefuse(RunnerOrderDetailActivity.refuseCode);
        } else if (v == activity.getOrderText) {
            activity.acceptOrRefuse(RunnerOrderDetailActivity.acceptCode);
        } else if (v == activity.showNumberText) {
            activity.handleBottomClick();
        }
    }
}
