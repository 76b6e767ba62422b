/*
 * Sits between ApiClient.imageConfig and the caller's callback, and passes every success and
 * failure on to the caller whatever the result.
 */
package com.calnenix.bangwosong.model.dao;

import com.calnenix.bangwosong.api.RequestResult;
import com.calnenix.bangwosong.model.ImageConfig;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

// 保存获取到的配置, 然后回调原来的callback
class ImageConfigFetchCallback implements Callback<RequestResult<ImageConfig>> {

    final ImageConfigDao dao;
    final Callback callback;

    ImageConfigFetchCallback(ImageConfigDao dao, Callback callback) {
        this.dao = dao;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void success(RequestResult<ImageConfig> result, Response response) {
        // Only a non-null result with code 0 and data replaces the stored config, so an error or
        // an empty answer keeps the previous one.
        if (result != null && result.code == 0 && result.data != null) {
            dao.imageConfig = result.data;
        }
        // Called even for error codes, so the caller still sees them and decides what to show.
        callback.success(result, response);
    }

    @Override
    public void failure(RetrofitError error) {
        callback.failure(error);
    }
}
