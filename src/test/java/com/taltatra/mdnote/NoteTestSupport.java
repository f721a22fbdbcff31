package com.taltatra.mdnote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.bizlogic.SyncService;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.testutil.TestEnv;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URLEncoder;

/** Accounts and the question page's form for the notes tests, talking to the stub server as the app and its H5 page do. */
final class NoteTestSupport {
    /** Registers an account with a complete baby profile (a boy); returns the login reply's user. */
    static UserBean register() throws Exception {
        UserBean user = TestEnv.registerUser();
        // The baby profile is stored on the server so that the account's profile is complete.
        TestEnv.post("ykd/saveBabyInfo", "{\"userId\":\"" + user.getUserId() + "\",\"token\":\"" + user.getToken()
                + "\",\"nickname\":\"小宝\",\"sex\":\"M\",\"birthday\":\"2015-01-01\"}");
        return user;
    }

    /** A registered user, logged in the way the login screen stores the session. */
    static UserBean login() throws Exception {
        UserBean user = register();
        // Sets the session the way the login screen stores it.
        GlobalVar.setLoginData(user);
        return user;
    }

    /** Plays the system's part: runs the SyncService starts the app asked for (Robolectric only records them). */
    static void runSyncService() {
        Application app = RuntimeEnvironment.getApplication();
        int startId = 0;
        // Drains every recorded service start and runs only the SyncService ones. A start recorded
        // while a service runs is picked up by the same loop.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (SyncService.class.getName().equals(intent.getComponent().getClassName())) {
                // Each start gets a new, increasing startId, like the system's.
                Robolectric.buildService(SyncService.class, intent).create().startCommand(0, ++startId);
            }
        }
    }

    /** Submits the question page's form as its submit button does; returns where the server sends the page (a ykd:// link). */
    static String submitQuestion(UserBean user, String temp, String content) throws Exception {
        // Only the content is URL-encoded, since it is the one field with free text. The bytes are
        // sent as UTF-8.
        String form = "userId=" + user.getUserId() + "&token=" + user.getToken() + "&temp=" + temp
                + "&content=" + URLEncoder.encode(content, "UTF-8");
        HttpURLConnection c = TestEnv.open("h5/submit", "application/x-www-form-urlencoded", form.getBytes("UTF-8"));
        c.getResponseCode();
        return c.getHeaderField("Location");
    }

    /**
     * Static helpers only.
     */
    private NoteTestSupport() {
    }
}
