/*
 * Remembers whatever Retrofit last passed to success or failure; each call overwrites only its own
 * field, so the other keeps any earlier value.
 */
package com.calnenix.bangwosong.runner;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Keeps what a call answered, for tests that call the app's data layer directly. */
class RecordingCallback<T> implements Callback<T> {

    T result;
    RetrofitError error;

    @Override
    public void success(T result, Response response) {
        this.result = result;
    }

    @Override
    public void failure(RetrofitError error) {
        this.error = error;
    }
}
