/*
 * Checks a single or paged server reply. A true return means an error, so callers skip the data.
 */
package com.calnenix.bangwosong.activity.base;

import com.calnenix.bangwosong.api.RequestListResult;
import com.calnenix.bangwosong.api.RequestResult;

/**
 * 处理服务器返回结果, 返回true表示出错
 */
public interface ResultHandler {
    /**
     * Returning false means the reply is usable.
     */
    boolean handleResult(RequestResult result);

    boolean handleListResult(RequestListResult result);
}
