/*
 * Delivers the statistics reply to BaseStatActivity. The progress indicator is hidden in every
 * case, and only a clean reply with data is shown.
 */
package com.calnenix.bangwosong.common.activity;

import com.calnenix.bangwosong.api.RequestResult;
import com.calnenix.bangwosong.model.RunnerStat;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 配送员统计请求回调
 */
class StatCallback implements Callback<RequestResult<RunnerStat>> {

    final BaseStatActivity activity;

    StatCallback(BaseStatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(RequestResult<RunnerStat> result, Response response) {
        activity.hideProgress();
        // A true return from handleResultError means an error, so the views keep their previous
        // text.
        if (!activity.handleResultError(result) && result.data != null) {
            activity.showStat(result.data);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Hidden before error handling so the indicator does not stay visible.
        activity.hideProgress();
        activity.handleRetrofitError(error);
    }
}
