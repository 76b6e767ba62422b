/*
 * A server reply carrying one page of items plus its paging counts.
 */
package com.calnenix.bangwosong.api;

import java.util.List;

/**
 * 分页列表结果
 */
public class RequestListResult<T> extends RequestResult<List<T>> {
    public int page;
    public int pageSize;
    public int totalCount;
}
