/*
 * Passes a click on the login button to the login screen's submitLogin, which checks the inputs
 * before sending the request.
 */
package com.calnenix.bangwosong.runner.activity.login;

import android.view.View;

/**
 * 登录按钮点击事件监听器 (配送员)
 */
class LoginButtonListener implements View.OnClickListener {

    final RunnerLogin activity;

    LoginButtonListener(RunnerLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitLogin();
    }
}
