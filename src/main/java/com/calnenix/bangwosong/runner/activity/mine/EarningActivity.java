package com.calnenix.bangwosong.runner.activity.mine;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.calnenix.bangwosong.common.activity.BaseStatActivity;
import com.calnenix.bangwosong.runner.receiver.OrderPushReceiver;

/**
 * Statistics screen built on the stat base that listens for order push broadcasts only while
 * resumed. Unlike its sibling screens, it hides the back button before the base onCreate runs. A
 * new receiver for BROADCAST_BWS_PUSH is registered with the local broadcast manager in onResume
 * and released in onPause.
 */
public class EarningActivity extends BaseStatActivity {

    protected OrderPushReceiver pushReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setBackButtonVisible(false);
        super.onCreate(savedInstanceState);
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
