// Stand-in for the Umeng analytics SDK (an analytics service, not rebuilt): page events go nowhere.
package com.umeng.analytics;

public class MobclickAgent {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
