/*
 * Image sizes held by ImageConfigDao; store.l gives one width and height.
 */
package com.calnenix.bangwosong.model;

/**
 * 图片尺寸配置
 */
public class ImageConfig {
    public Sizes store;

    public static class Sizes {
        public ImageSize l;
    }
}
