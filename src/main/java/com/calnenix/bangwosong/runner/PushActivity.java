/*
 * Base activity that receives order pushes only while it is in the foreground. onCreate builds one
 * OrderPushReceiver bound to this activity. onResume registers it with LocalBroadcastManager for
 * the "BROADCAST_BWS_PUSH" action, and onPause unregisters it. Subclasses therefore get push
 * handling between resume and pause.
 */
package com.calnenix.bangwosong.runner;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.calnenix.bangwosong.ui.activity.BaseActivity;
import com.calnenix.bangwosong.runner.receiver.OrderPushReceiver;

public class PushActivity extends BaseActivity {

    /**
     * Created once in onCreate and reused on every resume, so a listener set on it by a subclass
     * survives pause and resume cycles.
     */
    protected OrderPushReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new OrderPushReceiver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter intentFilterPush = new IntentFilter();
        intentFilterPush.addAction("BROADCAST_BWS_PUSH");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilterPush);
    }

}
