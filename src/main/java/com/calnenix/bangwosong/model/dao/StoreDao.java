/*
 * Holds the process-wide store session: the path of a saved store file and the app preferences.
 * Its methods delete that file, clear the push alias and wipe the preferences, and clear calls
 * deleteStore before it clears the preferences.
 */
package com.calnenix.bangwosong.model.dao;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.calnenix.bangwosong.api.AppPreferences;
import com.calnenix.bangwosong.util.LogUtils;
import com.calnenix.bangwosong.model.Store;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class StoreDao {

    private String storeFilePath;
    private final AppPreferences preferences;
    private static StoreDao instance;

    private Store currentStore;
    private Context appContext;

    private StoreDao(Context context) {
        this.appContext = context.getApplicationContext();
        // The file sits in the app's private files directory; in the code here only deleteStore
        // touches it.
        this.storeFilePath = context.getFilesDir() + "/loginStore.bat";
        this.preferences = AppPreferences.getInstance(context);
    }

    public static StoreDao getInstance(Context context) {
        // Double-checked creation: only the first caller's context is used, and later contexts are
        // ignored.
        if ( instance == null ) {
            synchronized (StoreDao.class) {
                if (instance == null) {
                    instance = new StoreDao(context);
                }
            }
        }
        return instance;
    }

    final void clearAlias() {
        JPushInterface.setAlias(this.appContext, "", new StoreAliasCallback(this));
    }

    /**
     * Always returns true; the alias is cleared only after forceDelete succeeds, and a missing
     * file makes forceDelete throw, which skips that step.
     */
    public boolean deleteStore() {
        this.currentStore = null;
        try {
            File storeObject = new File(this.storeFilePath);
            FileUtils.forceDelete(storeObject);
            this.clearAlias();
        } catch (IOException e) {
            LogUtils.error("StoreDao", "deleteStore", e);
        }
        return true;
    }

    public void clear() {
        this.deleteStore();
        this.preferences.clear();
    }
}
