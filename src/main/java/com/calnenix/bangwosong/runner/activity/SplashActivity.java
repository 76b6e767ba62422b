/*
 * Launch screen that, after the base splash logic, chooses the next screen in priority order: the
 * guide on first launch, the runner home when a user is logged in, and otherwise the login screen.
 * It finishes itself in every case, so Back does not return to it. It also starts locating on
 * resume and stops on stop.
 */
package com.calnenix.bangwosong.runner.activity;

import android.content.Intent;

import com.calnenix.bangwosong.ui.activity.BaseSplashActivity;
import com.calnenix.bangwosong.location.LocationHelper;
import com.calnenix.bangwosong.location.NotificationIdStore;
import com.calnenix.bangwosong.model.dao.UserDao;
import com.calnenix.bangwosong.runner.activity.login.RunnerLogin;

public class SplashActivity extends BaseSplashActivity {

    @Override
    protected void navigateNext() {
        super.navigateNext();

        // First launch takes priority over a stored login, so the guide, which leads to
        // RunnerLogin, is shown first.
        if (NotificationIdStore.getInstance().isFirstLaunch()) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            finish();
        } else if (UserDao.getInstance(this).isLoggedIn()) {
            Intent intent = new Intent(this, MainRunnerActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, RunnerLogin.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocationHelper.getInstance().startLocating();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocationHelper.getInstance().stopLocating();
    }

}
