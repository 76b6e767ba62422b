/*
 * Reacts to broadcasts carrying a PushAction and an optional title. Notice, refund and
 * store-refusal pushes raise a modal AlertDialog whose buttons are handled by this package's
 * listener classes. Order pushes with status 0 or 1 notify the OrderActionListener and set a
 * UserDao waiting flag. Dialogs are built on the constructor's context, not the one delivered to
 * onReceive, so that context must be able to show dialogs. After suppressDialogs, dialogs stop for
 * the life of the instance, but order handling goes on.
 */
package com.calnenix.bangwosong.runner.receiver;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnenix.bangwosong.model.PushAction;
import com.calnenix.bangwosong.model.dao.UserDao;

/**
 * 处理推送的本地广播, 按推送类型弹出对话框或更新订单状态
 *
 */
public class OrderPushReceiver extends BroadcastReceiver {

    /**
     * Used for dialogs and UserDao, and read by the detail listeners through owner.context to
     * start activities.
     */
    Context context;
    /**
     * Only ever set to true; once set, dialog pushes are dropped and not replayed later.
     */
    private boolean suppressed = false;
    /**
     * Optional. When null, order pushes only set the UserDao flags.
     */
    private OrderActionListener statusListener;

    public OrderPushReceiver(Context context) {
        this.context = context;
    }

    public void suppressDialogs() {
        suppressed = true;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("EXTRA_KEY_PUSH_TITLE");
        PushAction pushAction = (PushAction) intent.getSerializableExtra("EXTRA_KEY_PUSH_DATA");
        // A broadcast without push data is ignored. The title may be null; each dialog then uses
        // its own default text.
        if (pushAction != null) {
            // The order of checks sets priority. Example: isNotice 1 with orderStatus 0 shows only
            // the notice dialog and sets no waiting flag.
            if (pushAction.isNotice == 1) {
                showNoticeDialog(pushAction, this.context, message);
            } else if (pushAction.isRefund == 1) {
                showRefundDialog(pushAction, this.context, message);
            } else if (pushAction.isStoreRefuse == 1) {
                showStoreRefusedDialog(pushAction, this.context, message);
            } else if (pushAction.orderStatus == 0) {
                acceptOrder(this.context);
            } else if (pushAction.orderStatus == 1) {
                completeOrder(this.context);
            }
        }
    }

    /**
     * The listener is called before the waiting-for-order flag is written, so it still sees the
     * old stored value.
     */
    protected void acceptOrder(Context context) {
        if (statusListener != null)
           statusListener.onOrderAccepted();
        UserDao.getInstance(context).setWaitGetOrder(true);
    }

    protected void completeOrder(Context context) {
        if (statusListener != null)
            statusListener.onOrderCompleted();
        UserDao.getInstance(context).setWaitGetFood(true);
    }

    protected void showStoreRefusedDialog(PushAction pushAction, Context context, String message) {
        // Returns before anything is built, so a suppressed push leaves no trace.
        if (suppressed) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (message != null) {
            builder.setMessage(message);
        } else {
            builder.setMessage("有一条订单被商家拒绝");
        }

        builder.setPositiveButton("确定", new DismissOrderDialogListener(this));

        // 创建并显示对话框
        AlertDialog dialog = builder.create();
        // Outside taps don't close it, but the builder keeps its default cancelable setting, so
        // the back key still does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 显示消息推送
     *
     * @param pushAction
     * @param context
     */
    protected void showNoticeDialog(PushAction pushAction, Context context, String message) {
        if (suppressed) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (message != null) {
            builder.setMessage(message);
        } else {
            builder.setMessage("您收到一条通知推送");
        }

        builder.setPositiveButton("查看", new NoticeDetailClickListener(this, context, pushAction))
                .setNegativeButton("取消", new CancelNoticeDialogListener(this));

        // 创建并显示对话框
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    protected void showRefundDialog(PushAction pushAction, Context context, String message) {
        if (suppressed) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (message != null) {
            builder.setMessage(message);
        } else {
            builder.setMessage("有一条订单退款成功");
        }

        builder.setPositiveButton("查看", new RefundDetailClickListener(this, context, pushAction))
                .setNegativeButton("取消", new CancelRefundDialogListener(this));

        // 创建并显示对话框
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Can be called at any time to replace the listener, or with null to remove it.
     */
    public void setStatusListener(OrderActionListener statusListener) {
        this.statusListener = statusListener;
    }
}
