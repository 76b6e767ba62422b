/*
 * Builds a BaseStatActivity with the fixed arguments 1 and the title 今日信息, adding no behaviour of
 * its own.
 */
package com.calnenix.bangwosong.common.activity;

/**
 * 今日信息: 今天完成的订单数和收入
 */
public class BaseSubActivity extends BaseStatActivity {

    public BaseSubActivity() {
        super(1, "今日信息");
    }
}
