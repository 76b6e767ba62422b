/*
 * Positive-button handler for the store-refused dialog built by
 * OrderPushReceiver.showStoreRefusedDialog; pressing it only dismisses the dialog.
 */
package com.calnenix.bangwosong.runner.receiver;

import android.content.DialogInterface;

class DismissOrderDialogListener implements DialogInterface.OnClickListener {

    final OrderPushReceiver owner;

    DismissOrderDialogListener(OrderPushReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
