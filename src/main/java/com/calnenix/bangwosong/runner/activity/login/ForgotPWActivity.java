/*
 * Shows the forgot-password screen by reusing the titled base screen and switching it to mode 1
 * after the base setup.
 */
package com.calnenix.bangwosong.runner.activity.login;

import android.os.Bundle;

import com.calnenix.bangwosong.common.activity.BaseTitleActivity;

public class ForgotPWActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMode(1);
    }
}
