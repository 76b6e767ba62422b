// Stand-in for the JPush push SDK (no Android build of it is served): see stubs/ in the README.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
