/*
 * Negative-button handler for the notice dialog built by OrderPushReceiver.showNoticeDialog;
 * pressing it only dismisses the dialog.
 */
package com.calnenix.bangwosong.runner.receiver;

import android.content.DialogInterface;

class CancelNoticeDialogListener implements DialogInterface.OnClickListener {

    final OrderPushReceiver owner;

    CancelNoticeDialogListener(OrderPushReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
