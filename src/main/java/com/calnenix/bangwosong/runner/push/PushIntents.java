/*
 * Builds the tap action for a status-bar push notification. Notice, refund and store-refusal
 * pushes, and order pushes with status 0 or 1, get a one-shot PendingIntent that reopens
 * MainRunnerActivity carrying the PushAction. Pure order pushes also set a UserDao waiting flag at
 * that moment. Null or other pushes get null, and RunnerJPReceiver.handleMessage then uses a plain
 * intent to the main screen instead.
 */
package com.calnenix.bangwosong.runner.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.calnenix.bangwosong.model.PushAction;
import com.calnenix.bangwosong.model.dao.UserDao;
import com.calnenix.bangwosong.runner.activity.MainRunnerActivity;

public class PushIntents {

    /**
     * 生成推送通知的intent, 打开首页并携带推送数据
     * 仅处理通知、退款、商家拒绝以及订单状态为0或1的推送, 其余返回null
     *
     * @param pushAction
     * @param context
     * @param notificationId
     * @return
     */
    public static PendingIntent createPendingIntent(PushAction pushAction, Context context, int notificationId) {
        PendingIntent pendingIntent = null;
        // Example: isNotice 0, isRefund 0, isStoreRefuse 0 and orderStatus 2 fails every test, so
        // the method returns null.
        if (pushAction != null && (pushAction.isNotice == 1 || pushAction.isRefund == 1 || pushAction.isStoreRefuse == 1
                || pushAction.orderStatus == 0 || pushAction.orderStatus == 1)) {

            // The flag is set only for pure order pushes, so a notice push that also carries
            // orderStatus 0 leaves it unset.
            if (pushAction.isNotice == 0 && pushAction.isRefund != 1 && pushAction.isStoreRefuse != 1 && pushAction.orderStatus == 0) {
				UserDao.getInstance(context).setWaitGetOrder(true);
			}
            if (pushAction.isNotice == 0 && pushAction.isRefund != 1 && pushAction.isStoreRefuse != 1 && pushAction.orderStatus == 1) {
                UserDao.getInstance(context).setWaitGetFood(true);
            }

            Intent intent = new Intent(context, MainRunnerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXTRA_KEY_PUSH_DATA", pushAction);
            // The notification id is the request code, so each notification keeps its own
            // PendingIntent and extras. FLAG_ONE_SHOT lets it fire once.
            pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);
        }

        return pendingIntent;
    }

}
