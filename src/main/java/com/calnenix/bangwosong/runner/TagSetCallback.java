/*
 * JPush tag callback that keeps a reference to the application so gotResult can start tag
 * registration again. Each 6002 result starts one more setJPushTags call; any other code ends the
 * cycle.
 */
package com.calnenix.bangwosong.runner;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

// 结果码为6002时重新设置标签
class TagSetCallback implements TagAliasCallback {

    final RunnerApplication application;

    TagSetCallback(RunnerApplication application) {
        this.application = application;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        if (responseCode == 6002) {
            application.setJPushTags();
        }
    }

}
