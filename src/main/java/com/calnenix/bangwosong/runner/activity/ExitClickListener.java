/*
 * Click handler for the close button that MainRunnerActivity puts on the Mine tab's title bar. It
 * shows a confirmation dialog whose listener reaches the activity back through this object.
 */
package com.calnenix.bangwosong.runner.activity;

import android.view.View;

import com.calnenix.bangwosong.util.DialogUtils;

class ExitClickListener implements View.OnClickListener {

    final MainRunnerActivity activity;

    ExitClickListener(MainRunnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showConfirmDialog(activity, "确定退出？", new ExitDialogListener(this));
    }

}
