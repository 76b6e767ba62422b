/*
 * Handles the reply to the refresh request sent by MineFragment.refreshRunner, passing the runner
 * to updateRunner or the error to showError.
 */
package com.calnenix.bangwosong.runner.mine;

import com.calnenix.bangwosong.api.RequestResult;
import com.calnenix.bangwosong.model.Runner;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class RefreshCallback implements Callback<RequestResult<Runner>> {

	final MineFragment fragment;

	RefreshCallback(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void success(RequestResult<Runner> runnerRequestResult, Response response) {
		// The runner is shown only when handleResult returns false and data is present; a null
		// data field leaves the screen as it was.
		if (!fragment.handleResult(runnerRequestResult)) {
			if (runnerRequestResult.data != null) {
				fragment.updateRunner(runnerRequestResult.data);
			}
		}
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		fragment.showError(retrofitError);
	}
}
