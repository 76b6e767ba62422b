/*
 * Data carried by a push; being Serializable, it can be put into an Intent or Bundle as an extra.
 */
package com.calnenix.bangwosong.model;

import java.io.Serializable;

/**
 * 推送附带的数据
 */
public class PushAction implements Serializable {
    public int id;
    public int isNotice;
    public int isRefund;
    public int isStoreRefuse;
    public int orderStatus;
}
