/*
 * Order status listener that MainRunnerActivity.registerListener attaches to the push receiver.
 * Both an accepted order and a completed order turn on the activity's new-order dot.
 */
package com.calnenix.bangwosong.runner.activity;

import com.calnenix.bangwosong.runner.receiver.OrderActionListener;

class MainRunnerListener implements OrderActionListener {

    final MainRunnerActivity activity;

    MainRunnerListener(MainRunnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderAccepted() {
        activity.showOrderPoint();
    }

    @Override
    public void onOrderCompleted() {
        activity.showOrderPoint();
    }

}
