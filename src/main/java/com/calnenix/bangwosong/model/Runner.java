/*
 * Runner profile that login and runnerRefresh return inside a RequestResult.
 */
package com.calnenix.bangwosong.model;

/**
 * 配送员
 */
public class Runner {
    public int id;
    public String nickname;
    public String phone;
    public int runnerStatus;
    public String avatar;

    /**
     * 有id的才是服务器返回的有效配送员
     */
    public boolean isValidated() {
        return id > 0;
    }
}
