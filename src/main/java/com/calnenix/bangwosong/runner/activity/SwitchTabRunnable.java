/*
 * Deferred tab restore posted by MainRunnerActivity.onRestoreInstanceState. It switches to the
 * saved tab and then refreshes the title and tab selection. With a null position and no committed
 * tab, switchTab returns at once and updateTabs leaves both tab views unselected.
 */
package com.calnenix.bangwosong.runner.activity;

import com.calnenix.bangwosong.runner.activity.MainRunnerActivity.TabPosition;

class SwitchTabRunnable implements Runnable {

    final MainRunnerActivity activity;
    final TabPosition position;

    SwitchTabRunnable(MainRunnerActivity activity, TabPosition position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.switchTab(position);
        activity.updateTitle(position);
        activity.updateTabs(position);
    }

}
