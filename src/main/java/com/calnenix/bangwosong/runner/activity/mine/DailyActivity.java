/*
 * Daily screen built on the sub-screen base with its back button hidden. It listens for order push
 * broadcasts only while in the foreground. A fresh receiver for the BROADCAST_BWS_PUSH action is
 * registered with the local broadcast manager in onResume and unregistered in onPause, so the two
 * calls stay paired.
 */
package com.calnenix.bangwosong.runner.activity.mine;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.calnenix.bangwosong.common.activity.BaseSubActivity;
import com.calnenix.bangwosong.runner.receiver.OrderPushReceiver;

public class DailyActivity extends BaseSubActivity {

    protected OrderPushReceiver pushReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackButtonVisible(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pushReceiver = new OrderPushReceiver(this);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("BROADCAST_BWS_PUSH");
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, mFilter);
    }
}
