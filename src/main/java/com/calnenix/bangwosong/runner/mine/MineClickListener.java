/*
 * Routes taps on the mine screen to MineFragment by view id: the order row requests status 1, the
 * not-receiving row requests status 0, and the three summary rows open their activities.
 */
package com.calnenix.bangwosong.runner.mine;

import android.view.View;

import com.calnenix.bangwosong.runner.R;

class MineClickListener implements View.OnClickListener {

	final MineFragment fragment;

	MineClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Ids that match no case do nothing, and that includes the header image, which the
		// fragment also registers.
		switch (v.getId()) {
			case R.id.relOrder:
				fragment.changeRunnerStatus(1);
				break;
			case R.id.relNotReceiving:
				fragment.changeRunnerStatus(0);
				break;
			case R.id.llEarning:
				fragment.openEarning();
				break;
			case R.id.llDaily:
				fragment.openDaily();
				break;
			case R.id.llMonth:
				fragment.openMonth();
				break;
		}
	}
}
