/*
 * Intro screen that gives BaseGuideActivity three page images and three title images. When the
 * guide finishes, it opens RunnerLogin and finishes itself, so Back from login does not return to
 * the guide.
 */
package com.calnenix.bangwosong.runner.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calnenix.bangwosong.ui.activity.BaseGuideActivity;
import com.calnenix.bangwosong.runner.R;
import com.calnenix.bangwosong.runner.activity.login.RunnerLogin;

public class GuideActivity extends BaseGuideActivity {

    @Override
    protected void onGuideFinished() {
        super.onGuideFinished();
        Intent intent = new Intent();
        intent.setClass(this, RunnerLogin.class);
        startActivity(intent);
        // Finishing here removes the guide from the back stack once login is shown.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both three-entry arrays are handed to the base class before super.onCreate runs.
        int[] images = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };
        setImages(images);

        int[] titles = { R.drawable.guide_title_1, R.drawable.guide_title_2, R.drawable.guide_title_3 };
        setTitles(titles);

        super.onCreate(savedInstanceState);
    }
}
