/*
 * Retries binding the runner's push alias through UserDao.bindAlias, using the same Runner,
 * whenever the result code is 6002.
 */
package com.calnenix.bangwosong.model.dao;

import cn.jpush.android.api.TagAliasCallback;

import com.calnenix.bangwosong.model.Runner;

import java.util.Set;

// 如果失败继续绑定
class RunnerAliasCallback implements TagAliasCallback {

    final Runner runner;
    final UserDao userDao;

    RunnerAliasCallback(UserDao userDao, Runner runner) {
        this.runner = runner;
        this.userDao = userDao;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {

        // 返回码为6002时重新绑定
        if ( responseCode == 6002 ) {
            // Each retry creates a fresh callback, so repeated 6002 results keep retrying without
            // a limit.
            this.userDao.bindAlias(this.runner);
        }

    }
}
