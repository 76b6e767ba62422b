/*
 * Local broadcast receiver that MainRunnerActivity registers for ACTION_PUSH between onResume and
 * onPause. Every broadcast it receives triggers refreshRunner, whatever extras it carries.
 */
package com.calnenix.bangwosong.runner.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

    final MainRunnerActivity activity;

    RefreshReceiver(MainRunnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshRunner();
    }
}
