/*
 * Splash base: onCreate posts SplashRunnable on a main-looper handler with a 1500 ms delay, and it
 * then calls navigateNext. navigateNext is empty here, so the base class alone stays on the
 * splash.
 */
package com.calnenix.bangwosong.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.calnenix.bangwosong.R;

/**
 * 启动页: 显示启动图, 短暂延时后调用 navigateNext()
 */
public class BaseSplashActivity extends Activity {

    private static final long SPLASH_DELAY = 1500L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextRunnable = new SplashRunnable(this);

    /**
     * 延时结束后调用, 子类决定跳转到哪里
     */
    protected void navigateNext() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_splash);
        // Posted on each onCreate, so a recreated activity starts a new full delay.
        handler.postDelayed(nextRunnable, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        // 提前离开时不再跳转
        handler.removeCallbacks(nextRunnable);
        super.onDestroy();
    }
}
