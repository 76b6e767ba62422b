/*
 * Keeps the ImageConfig for the whole process. fetchConfig asks ApiClient for it, and
 * ImageConfigFetchCallback stores a good result in imageConfig before passing it on to the
 * caller's callback.
 */
package com.calnenix.bangwosong.model.dao;

import android.content.Context;

import com.calnenix.bangwosong.api.ApiClient;
import com.calnenix.bangwosong.model.ImageConfig;

import retrofit.Callback;

/**
 * 图片配置, 获取后保存在内存中
 */
public class ImageConfigDao {

    private static ImageConfigDao instance;
    private final Context appContext;
    /**
     * Package-private so ImageConfigFetchCallback can write it; null until a fetch succeeds with
     * code 0 and data.
     */
    ImageConfig imageConfig;

    private ImageConfigDao(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static synchronized ImageConfigDao getInstance(Context context) {
        if (instance == null) {
            instance = new ImageConfigDao(context);
        }
        return instance;
    }

    public void fetchConfig(Callback callback) {
        ApiClient.getInstance(appContext).imageConfig(new ImageConfigFetchCallback(this, callback));
    }

    public ImageConfig getImageConfig() {
        return imageConfig;
    }
}
