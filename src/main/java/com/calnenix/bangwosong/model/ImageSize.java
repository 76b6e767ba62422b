/*
 * A width and height pair, used as ImageConfig.Sizes.l.
 */
package com.calnenix.bangwosong.model;

public class ImageSize {
    public int width;
    public int height;
}
