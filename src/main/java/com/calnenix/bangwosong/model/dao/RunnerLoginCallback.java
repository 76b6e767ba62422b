/*
 * Wraps a caller's login callback. On a result with code 0 it stores the runner, the username and
 * the session cookie through UserDao, then hands the same result and response on. Failures pass
 * straight through.
 */
package com.calnenix.bangwosong.model.dao;

import com.calnenix.bangwosong.api.RequestResult;
import com.calnenix.bangwosong.util.LogUtils;
import com.calnenix.bangwosong.model.Runner;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

// 包装传递过来的callback: 登录成功时保存用户信息、用户名以及Session Cookie,
// 然后再回调原来的callback
class RunnerLoginCallback implements Callback<RequestResult<Runner>> {

    final UserDao userDao;
    final String username;
    final Callback callback;

    RunnerLoginCallback(UserDao userDao, String username, Callback callback) {
        this.userDao = userDao;
        this.username = username;
        this.callback = callback;
    }

    @Override
    public void success(RequestResult<Runner> requestResult, Response response) {
        this.onLoginResult(requestResult, response);
    }

    public void onLoginResult(RequestResult<Runner> requestResult, Response response) {
        // A null result is forwarded without touching any stored state.
        if ( requestResult == null ) {
            this.callback.success(requestResult, response);
        } else {
            try {
                // Only code 0 saves anything; results with other codes reach the wrapped callback
                // unchanged.
                if ( requestResult.code == 0 ) {
                    this.userDao.saveRunner(requestResult.data);
                    this.userDao.preferences.saveUsername(this.username);

                    String sessionCookie = null;
                    List<Header> headers = response.getHeaders();
                    // If several Set-Cookie headers appear, the last one wins; the name match is
                    // case-sensitive, and when none matches a null cookie is saved.
                    for (Header header : headers) {
                        if ("Set-Cookie".equals(header.getName())) {
                            sessionCookie = UserDao.parseSessionCookie(header.getValue());
                        }
                    }
                    this.userDao.preferences.saveSessionCookie(sessionCookie);
                }

            } catch (Exception e) {
                LogUtils.error("UserDao", "Runnerlogin", e);
            } finally {
                // Runs whether or not saving threw, for example on a malformed cookie, so the
                // caller gets success for every non-null result and only the log records the
                // error.
                this.callback.success(requestResult, response);
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        this.callback.failure(error);
    }
}
