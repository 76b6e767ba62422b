/*
 * Generic server reply filled by Gson, with the payload typed by T.
 */
package com.calnenix.bangwosong.api;

/**
 * 服务器返回结果: code为0表示成功, 否则message为错误信息
 */
public class RequestResult<T> {
    public int code;
    public String message;
    public T data;
}
