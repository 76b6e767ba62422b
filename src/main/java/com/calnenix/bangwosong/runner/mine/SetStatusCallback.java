/*
 * Handles the reply to a status change started by MineFragment.changeRunnerStatus, carrying the
 * requested status so it can be stored once the server accepts it.
 */
package com.calnenix.bangwosong.runner.mine;

import com.calnenix.bangwosong.api.RequestResult;
import com.calnenix.bangwosong.util.ToastUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SetStatusCallback implements Callback<RequestResult<Void>> {

	final MineFragment fragment;

	final int status;

	SetStatusCallback(MineFragment fragment, int status) {
		this.fragment = fragment;
		this.status = status;
	}

	@Override
	public void success(RequestResult<Void> voidRequestResult, Response response) {
		// The loading shown by changeRunnerStatus is hidden on both success and failure, before
		// the result is examined.
		fragment.hideLoading();
		if (!fragment.handleResult(voidRequestResult)) {
			ToastUtils.show(fragment.getActivity(), "设置接单状态成功");
			// Only here does the fragment adopt the new status, so after a failure runnerStatus
			// and the icons keep the old value and the same tap can retry.
			fragment.runnerStatus = status;
			fragment.updateStatusIcons(fragment.runnerStatus);
		}
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		fragment.hideLoading();
		fragment.showError(retrofitError);
	}
}
