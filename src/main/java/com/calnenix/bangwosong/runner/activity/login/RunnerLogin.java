/*
 * Runs the runner login screen. It prefills the phone field from stored preferences, wires the two
 * buttons to small listener classes, and validates input before sending the login request.
 * LoginCallback calls back into hideProgress, goToMain and the base error handlers, so those
 * members are its contract with this screen. The views used here, such as logoView, phoneEdit and
 * the buttons, come from the base class.
 */
package com.calnenix.bangwosong.runner.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calnenix.bangwosong.common.activity.BaseLoginActivity;
import com.calnenix.bangwosong.api.AppPreferences;
import com.calnenix.bangwosong.util.ToastUtils;
import com.calnenix.bangwosong.model.dao.UserDao;
import com.calnenix.bangwosong.runner.R;
import com.calnenix.bangwosong.runner.activity.MainRunnerActivity;

/**
 * 配送版 (配送员) 登录页
 */
public class RunnerLogin extends BaseLoginActivity {

    private void initLoginViews() {
        setTitleText(" 配送版 (配送员专用)");
        logoView.setImageResource(R.drawable.runner_logo);
        String phone = AppPreferences.getInstance(this).getPhone();
        phoneEdit.setText(phone);
        setBackButtonVisible(true);
    }

    private void bindClickListeners() {
        loginButton.setOnClickListener(new LoginButtonListener(this));
        forgotButton.setOnClickListener(new ForgotPasswordListener(this));
    }

    /**
     * Both fields are trimmed first, so input of only spaces counts as empty. An empty phone is
     * reported before an empty password. Progress is shown and the request sent only when both are
     * non-empty.
     */
    final void submitLogin() {
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请输入手机号码");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, "请输入密码");
        } else {
            showProgress();
            UserDao.getInstance(this).login(phone, password, new LoginCallback(this));
        }
    }

    final void openForgotPassword() {
        startActivity(new Intent(this, ForgotPWActivity.class));
    }

    final void goToMain() {
        Intent intent = new Intent(this, MainRunnerActivity.class);
        // CLEAR_TOP removes any screens above an existing main screen in its task. finish() then
        // drops this login screen so Back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate, which must already have set up the views filled and wired
        // here.
        initLoginViews();
        bindClickListeners();
    }
}
