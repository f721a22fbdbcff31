/*
 * Opens the about screen and checks its title and back button. Then it follows the help link from
 * care settings and the agreement link from registration. Each link must start a web screen whose
 * params extra and loaded URL name a bundled asset, and that asset must read as an HTML document.
 */
package com.taltatra.mdmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.taltatra.mdmine.activity.login.RegisterActivity;
import com.taltatra.mdmine.activity.setting.AboutUsActivity;
import com.taltatra.mdmine.activity.setting.CareSettingActivity;
import com.taltatra.mdmine.activity.web.HelpWebviewActivity;
import com.taltatra.mdmine.activity.web.ProtoclWebviewActivity;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

/** The about page, and the bundled help and user-agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndHelpTest {

    @Before
    public void reset() {
        TestEnv.reset();
    }

    /** Opens the page the intent names and checks it loads a bundled file that exists. */
    private static WebView page(Class<? extends Activity> screen, Intent intent, String file) throws Exception {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen receives the asset URL in its params extra.
        assertEquals("file:///android_asset/" + file, intent.getStringExtra("params"));
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        WebView web = activity.findViewById(R.id.wb_client);
        // The shadow WebView records the URL handed to its load call.
        assertEquals("file:///android_asset/" + file, shadowOf(web).getLastLoadedUrl());
        // The \A delimiter makes next() return the whole asset; finding the closing tag shows that
        // the file was read to its end.
        try (InputStream in = activity.getAssets().open(file); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            assertTrue(s.next().contains("</html>"));
        }
        return web;
    }

    @Test
    public void aboutUsOpensAndCloses() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.titleTv)).getText().toString());
        // The title bar's left button finishes the screen.
        about.findViewById(R.id.leftImgBtn).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void helpAndAgreementPagesOpen() throws Exception {
        CareSettingActivity care = Robolectric.buildActivity(CareSettingActivity.class).setup().get();
        care.findViewById(R.id.tv_use_help).performClick();
        WebView help = page(HelpWebviewActivity.class, shadowOf(care).getNextStartedActivity(), "bangzhu.html");
        // the page's back link closes the screen
        shadowOf(help).getWebViewClient().shouldOverrideUrlLoading(help, "ykd://back");
        assertTrue(((Activity) help.getContext()).isFinishing());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tv_protocol).performClick();
        // The agreement link on the register screen opens the bundled user agreement the same way.
        page(ProtoclWebviewActivity.class, shadowOf(register).getNextStartedActivity(), "user_protocol.html");
    }
}
