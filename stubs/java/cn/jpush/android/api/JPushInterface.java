/*
 * Stand-in for the old JPush push SDK's cn.jpush.android.api.JPushInterface (no registry serves
 * that API; the push service is not rebuilt). There is no push server: setting the alias and tags
 * always succeeds (code 0), and no push notification is ever shown, so there is none to clear.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	/** There is no push service to start. */
	public static void init(Context context) {
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		// Answered at once here; JPush answers later.
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}

	public static void clearAllNotifications(Context context) {
	}
}
