/*
 * Receives the push service's result after an alias is set, picks a message by result code, and
 * logs that message and the alias through Log.e.
 */
package com.taltatra.rhbase.init;

import cn.jpush.android.api.TagAliasCallback;

import com.taltatra.rhbase.utils.Log;

import java.util.Set;

final class AliasTagCallback implements TagAliasCallback {

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        String logs;
        switch (code) {
            case 0:
                logs = "Set tag and alias success";
                break;
            // The timeout code gets its own message; every other nonzero code is logged by its
            // number.
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                break;
            default:
                logs = "Failed with errorCode = " + code;
                break;
        }
        Log.e("MyApplication", logs);
        Log.e("alias", alias);
    }
}
