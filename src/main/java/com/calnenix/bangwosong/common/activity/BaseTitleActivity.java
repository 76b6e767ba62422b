/*
 * Screen with a title bar and one message view whose text setMode fills. setMode writes to
 * messageText, so it must be called after onCreate.
 */
package com.calnenix.bangwosong.common.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.calnenix.bangwosong.R;
import com.calnenix.bangwosong.ui.activity.BaseActivity;

/**
 * 带标题和说明文字的页面, setMode 决定内容
 */
public class BaseTitleActivity extends BaseActivity {

    protected TextView messageText;

    /**
     * 1: 配送员忘记密码
     */
    public void setMode(int mode) {
        // Any other mode leaves the title and message unchanged.
        if (mode == 1) {
            titleBar.setTitle("忘记密码");
            messageText.setText("配送员账号由站点统一管理，忘记密码请联系站点管理员重置密码。");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_title_screen);
        messageText = (TextView) findViewById(R.id.base_title_message);
    }
}
