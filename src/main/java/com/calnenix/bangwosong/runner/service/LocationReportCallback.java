/*
 * Callback for runnerRefresh. The returned Runner is ignored, and a failed request is logged under
 * the AutoLocationService tag.
 */
package com.calnenix.bangwosong.runner.service;

import com.calnenix.bangwosong.api.RequestResult;
import com.calnenix.bangwosong.model.Runner;
import com.calnenix.bangwosong.util.LogUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 位置上报在后台进行, 结果不显示; 失败时只记录日志, 下次定位会再上报
 */
class LocationReportCallback implements Callback<RequestResult<Runner>> {

    /**
     * An error code inside the result is not acted on either.
     */
    @Override
    public void success(RequestResult<Runner> result, Response response) {
    }

    @Override
    public void failure(RetrofitError error) {
        LogUtils.error("AutoLocationService", "上报位置失败", error);
    }
}
