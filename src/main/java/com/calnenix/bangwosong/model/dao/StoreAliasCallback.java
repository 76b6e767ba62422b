package com.calnenix.bangwosong.model.dao;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class StoreAliasCallback implements TagAliasCallback {

    final StoreDao storeDao;
    StoreAliasCallback(StoreDao storeDao) {
        this.storeDao = storeDao;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        // 返回码为6002时重新清除
        if ( responseCode == 6002 ) {
            // Retries the clearing on 6002 through a new callback each time.
            this.storeDao.clearAlias();
        }
    }
}
