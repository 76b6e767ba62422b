/*
 * Monthly information screen built on the month base with its back button hidden, receiving order
 * push broadcasts only while in the foreground. Each onResume creates and registers a new receiver
 * for the BROADCAST_BWS_PUSH action with the local broadcast manager. The matching onPause
 * unregisters it, keeping one registration at a time.
 */
package com.calnenix.bangwosong.runner.activity.mine;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.calnenix.bangwosong.common.activity.BaseMonthActivity;
import com.calnenix.bangwosong.runner.receiver.OrderPushReceiver;

/**
 * 本月信息
 */
public class MonthActivity extends BaseMonthActivity {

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
