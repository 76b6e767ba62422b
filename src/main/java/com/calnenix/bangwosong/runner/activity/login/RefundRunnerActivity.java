/*
 * Activity that, while resumed, passes local broadcasts with action BROADCAST_BWS_PUSH to an
 * OrderPushReceiver built around itself, after setting RefundOrderDetailActivity as its detail
 * activity class.
 */
package com.calnenix.bangwosong.runner.activity.login;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.calnenix.bangwosong.base.activity.AppBaseActivity;
import com.calnenix.bangwosong.runner.activity.order.RefundOrderDetailActivity;
import com.calnenix.bangwosong.runner.receiver.OrderPushReceiver;

public class RefundRunnerActivity extends AppBaseActivity {

    protected OrderPushReceiver pushReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setDetailActivityClass(RefundOrderDetailActivity.class );


        // Built once per instance, so onResume registers and onPause unregisters the same receiver
        // object.
        pushReceiver = new OrderPushReceiver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so a paused activity stops receiving pushes.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // listen for push broadcasts only while the activity is visible
        IntentFilter filter = new IntentFilter();
        // Only intents whose action equals this exact string reach the receiver.
        filter.addAction("BROADCAST_BWS_PUSH");

        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, filter);
    }


}
