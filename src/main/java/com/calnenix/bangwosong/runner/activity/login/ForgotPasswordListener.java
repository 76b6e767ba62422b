/*
 * Passes a click on the forgot-password button to the login screen, which opens the password
 * recovery screen.
 */
package com.calnenix.bangwosong.runner.activity.login;

import android.view.View;

/**
 * 忘记密码点击事件监听器 (配送员)
 */
class ForgotPasswordListener implements View.OnClickListener {

    final RunnerLogin activity;

    ForgotPasswordListener(RunnerLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openForgotPassword();
    }
}
