/*
 * Default left-button action that BaseActivity.onCreate installs on the title bar; it finishes the
 * activity that hosts it.
 */
package com.calnenix.bangwosong.ui.activity;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏左按钮的默认事件: 返回
 */
class BackClickListener implements View.OnClickListener {

    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
