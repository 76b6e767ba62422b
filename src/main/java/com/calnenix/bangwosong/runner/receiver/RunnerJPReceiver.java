/*
 * Receives JPush SDK broadcasts, logs each one, and acts on two kinds. For a custom message, the
 * extra JSON is parsed into a PushAction with ApiClient.gson. In the foreground it goes out as a
 * local "BROADCAST_BWS_PUSH" broadcast with the title, for dialog handling. In the background the
 * code posts a status-bar notification with a new id from NotificationIdStore and a tap action
 * from PushIntents, then sends the same broadcast without the title. A tapped JPush notification
 * reopens MainRunnerActivity with the JPush extras.
 */
package com.calnenix.bangwosong.runner.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.calnenix.bangwosong.api.ApiClient;
import com.calnenix.bangwosong.util.AppForegroundChecker;
import com.calnenix.bangwosong.util.NotificationHelper;
import com.calnenix.bangwosong.location.NotificationIdStore;
import com.calnenix.bangwosong.model.PushAction;
import com.calnenix.bangwosong.runner.R;
import com.calnenix.bangwosong.runner.activity.MainRunnerActivity;
import com.calnenix.bangwosong.runner.push.PushIntents;

public class RunnerJPReceiver extends BroadcastReceiver {

    /**
     * Fetched on the first custom message that reaches the background path in this instance.
     */
    private NotificationHelper notificationHelper;
    /**
     * Holds the id of the last posted notification. The lasting counter is NotificationIdStore.
     */
    private int notificationId = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Every extra is logged, including message bodies.
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        // The registration id is only logged here.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            handleMessage(context, intent.getExtras());

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // 收到通知时不做处理

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

            // open
            Intent i = new Intent(context, MainRunnerActivity.class);
            // All JPush extras are copied over. NEW_TASK is needed because a receiver's context is
            // not an Activity.
            i.putExtras(bundle);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);

        } else {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                // These two keys hold an int and a boolean, so they are read by type. Other keys
                // use getString, which yields null for values that are not strings.
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void handleMessage(Context context, Bundle bundle) {
        if (notificationHelper == null) {
            notificationHelper = NotificationHelper.getInstance(context);
        }
        String jsonStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        // Gson returns null for a null JSON string. A message without extra JSON then gives null
        // push data: PushIntents returns null and receivers ignore the broadcast.
        PushAction pushAction = ApiClient.gson.fromJson(jsonStr, PushAction.class);

        // In the foreground, no notification is posted; whatever handles the local broadcast
        // decides what to show.
        if (AppForegroundChecker.isForeground(context)) { // 应用在前台
            // 发本地广播进行处理
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("BROADCAST_BWS_PUSH");
            broadcastIntent.putExtra("EXTRA_KEY_PUSH_DATA", pushAction);
            // The title is sent only on this path.
            broadcastIntent.putExtra("EXTRA_KEY_PUSH_TITLE", message);
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);

        } else { // 应用在后台
            // 通知栏显示
            notificationId = NotificationIdStore.get() + 1;
            NotificationIdStore.set(notificationId);
            PendingIntent pendingIntent = PushIntents.createPendingIntent(pushAction, context, notificationId);
            if (pendingIntent == null) {
                // Fallback for pushes that PushIntents rejects. It opens the main screen with no
                // push data.
                Intent notificationIntent = new Intent(context, MainRunnerActivity.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pendingIntent = PendingIntent.getActivity(context, notificationId, notificationIntent,
                        PendingIntent.FLAG_ONE_SHOT);
            }
            // The message text is shown, and the tap runs the PendingIntent chosen above.
            notificationHelper.show(notificationId,
                    null, message, true, null, pendingIntent, R.drawable.ic_small_logo_runner);

            // 发送本地广播
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("BROADCAST_BWS_PUSH");
            broadcastIntent.putExtra("EXTRA_KEY_PUSH_DATA", pushAction);
            // Sent without a title, so an OrderPushReceiver still registered for this action would
            // use its default dialog texts.
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
        }
    }

}
