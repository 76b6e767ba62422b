/*
 * Confirm handler that reaches MainRunnerActivity through the ExitClickListener that created it
 * and starts the server logout with logoutRunner. The which argument is not checked.
 */
package com.calnenix.bangwosong.runner.activity;

import android.content.DialogInterface;

// 点击确认
class ExitDialogListener implements DialogInterface.OnClickListener {

    final ExitClickListener exitClick;

    ExitDialogListener(ExitClickListener exitClick) {
        this.exitClick = exitClick;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        exitClick.activity.logoutRunner();
    }

}
