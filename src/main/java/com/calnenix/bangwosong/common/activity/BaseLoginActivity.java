/*
 * Inflates the shared login layout and exposes its logo, phone, password, login and
 * forgot-password views as protected fields for subclasses to wire up.
 */
package com.calnenix.bangwosong.common.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnenix.bangwosong.R;
import com.calnenix.bangwosong.ui.activity.BaseActivity;

/**
 * 登录页的基础布局: 标志、手机号、密码、登录和忘记密码
 */
public class BaseLoginActivity extends BaseActivity {

    protected ImageView logoView;
    protected EditText phoneEdit;
    protected EditText passwordEdit;
    protected Button loginButton;
    protected TextView forgotButton;

    public void setTitleText(String title) {
        titleBar.setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views below can only be found after the layout is set; before onCreate these fields
        // are null.
        setContentView(R.layout.base_login);
        logoView = (ImageView) findViewById(R.id.base_login_logo);
        phoneEdit = (EditText) findViewById(R.id.base_login_phone);
        passwordEdit = (EditText) findViewById(R.id.base_login_password);
        loginButton = (Button) findViewById(R.id.base_login_button);
        forgotButton = (TextView) findViewById(R.id.base_login_forgot);
    }
}
