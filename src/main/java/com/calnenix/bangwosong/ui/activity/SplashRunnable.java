/*
 * Posted with a delay by BaseSplashActivity; if onDestroy removes it first, navigateNext is never
 * called.
 */
package com.calnenix.bangwosong.ui.activity;

/**
 * 启动页延时结束后进入下一页
 */
class SplashRunnable implements Runnable {

    final BaseSplashActivity activity;

    SplashRunnable(BaseSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateNext();
    }
}
