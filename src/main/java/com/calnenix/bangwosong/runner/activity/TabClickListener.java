/*
 * Single click handler shared by both tab views, dispatching on view id. The order view selects
 * Order and the profile view selects Mine, each followed by updateTabs to sync the title and
 * selection. Clicking the tab already shown leaves the fragments alone but still reapplies the
 * title bar. Other ids are ignored.
 */
package com.calnenix.bangwosong.runner.activity;

import android.view.View;

import com.calnenix.bangwosong.runner.R;
import com.calnenix.bangwosong.runner.activity.MainRunnerActivity.TabPosition;

class TabClickListener implements View.OnClickListener {

    final MainRunnerActivity activity;

    TabClickListener(MainRunnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOrder:
                activity.switchTab(TabPosition.Order);
                activity.updateTabs(TabPosition.Order);
                break;

            case R.id.tvMine:
                activity.switchTab(TabPosition.Mine);
                activity.updateTabs(TabPosition.Mine);
                break;
        }
    }

}
