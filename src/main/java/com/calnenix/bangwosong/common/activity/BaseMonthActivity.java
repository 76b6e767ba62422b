/*
 * Monthly statistics page: BaseStatActivity with period 2.
 */
package com.calnenix.bangwosong.common.activity;

/**
 * 本月信息: 本月完成的订单数和收入
 */
public class BaseMonthActivity extends BaseStatActivity {

    public BaseMonthActivity() {
        super(2, "本月信息");
    }
}
