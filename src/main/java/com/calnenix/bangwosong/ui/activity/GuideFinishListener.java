/*
 * Created by createPage for the last page only; it just calls onGuideFinished and leaves any
 * navigation to that method.
 */
package com.calnenix.bangwosong.ui.activity;

import android.view.View;

/**
 * 引导页最后一页 "立即体验" 按钮
 */
class GuideFinishListener implements View.OnClickListener {

    final BaseGuideActivity activity;

    GuideFinishListener(BaseGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onGuideFinished();
    }
}
