package com.taltatra.mdmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taltatra.mdmine.activity.setting.AdviceFeedbackActivity;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Advice feedback is checked and sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void reset() {
        TestEnv.reset();
    }

    private static AdviceFeedbackActivity fill(String advice, String phone) {
        AdviceFeedbackActivity activity = Robolectric.buildActivity(AdviceFeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_advice)).setText(advice);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.findViewById(R.id.btn_submit).performClick();
        return activity;
    }

    @Test
    public void feedbackIsSent() {
        AdviceFeedbackActivity activity = fill("  希望能导出体温记录 ", "13912345678");
        TestEnv.waitFor(activity::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<JsonObject> sent = TestEnv.server().rows("feedback");
        JsonObject last = sent.get(sent.size() - 1);
        assertEquals("希望能导出体温记录", last.get("content").getAsString());
        assertEquals("13912345678", last.get("contact").getAsString());
    }

    @Test
    public void emptyAdviceAndABadNumberAreRefused() {
        int before = TestEnv.server().rows("feedback").size();
        AdviceFeedbackActivity empty = fill("   ", "13912345678");
        assertEquals("意见反馈为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.findViewById(R.id.btn_submit).isEnabled());
        AdviceFeedbackActivity badPhone = fill("很好用", "12345");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        TestEnv.settle();
        assertFalse(empty.isFinishing() || badPhone.isFinishing());
        assertEquals(before, TestEnv.server().rows("feedback").size());
        assertTrue(badPhone.findViewById(R.id.btn_submit).isEnabled());
    }
}
