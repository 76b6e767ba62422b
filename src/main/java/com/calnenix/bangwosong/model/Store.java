package com.calnenix.bangwosong.model;

/**
 * 商家
 */
public class Store {
}
