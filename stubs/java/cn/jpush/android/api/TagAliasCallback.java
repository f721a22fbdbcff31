/*
 * Stand-in for the old JPush push SDK's cn.jpush.android.api.TagAliasCallback (no registry serves
 * that API; the push service is not rebuilt). Told the result of JPushInterface.setAliasAndTags.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int responseCode, String alias, Set<String> tags);
}
