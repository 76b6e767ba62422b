/*
 * Refund order detail screen on the refund base that receives order push broadcasts only while
 * resumed. Each onResume registers a newly created receiver for the BROADCAST_BWS_PUSH action with
 * the local broadcast manager. Each onPause unregisters it again.
 */
package com.calnenix.bangwosong.runner.activity.order;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.calnenix.bangwosong.common.activity.BaseRefundActivity;
import com.calnenix.bangwosong.runner.receiver.OrderPushReceiver;

public class RefundOrderDetailActivity extends BaseRefundActivity {

    protected OrderPushReceiver pushReceiver;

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
