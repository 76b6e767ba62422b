/*
 * Plain data holder filled from server results; income is a float amount.
 */
package com.calnenix.bangwosong.model;

/**
 * 配送员统计: 完成订单数和收入
 */
public class RunnerStat {
    public int orderCount;
    public float income;
}
