/*
 * Retries clearing through UserDao.clearAlias whenever the push service reports code 6002; any
 * other result is ignored.
 */
package com.calnenix.bangwosong.model.dao;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class ClearAliasCallback implements TagAliasCallback {

    final UserDao userDao;

    ClearAliasCallback(UserDao userDao) {
        this.userDao = userDao;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        // 返回码为6002时重新清除
        if ( responseCode == 6002 ) {
            this.userDao.clearAlias();
        }
    }
}
