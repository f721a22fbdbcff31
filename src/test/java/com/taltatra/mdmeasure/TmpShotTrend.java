package com.taltatra.mdmeasure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.taltatra.mdmeasure.View.AdapterView2;
import com.taltatra.rhbase.bean.TiwenBean;
import com.taltatra.testutil.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class TmpShotTrend {
    static void shot(View v, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View root = v.getRootView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/trendshots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test public void shots() throws Exception {
        TestEnv.init();
        long now = System.currentTimeMillis();
        int[] t = {3650, 3700, 3760, 3820, 3870, 3900, 3850, 3790};
        for (int i = 0; i < t.length; i++) { TiwenBean b = new TiwenBean(); b.setUserId(""); b.setTiwen(t[i]); b.setTime(now - (t.length - i) * 10 * 60000L - (i < 3 ? 3600000L : 0)); b.save(); }
        MsHomeView.isCeliangIng = true;
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AdapterView2 p = new AdapterView2(a, null); a.setContentView(p);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestEnv.waitFor(() -> p.findViewById(R.id.tv_no).getVisibility() != View.INVISIBLE);
        Thread.sleep(300);
        shot(p, "jilu");
        p.findViewById(R.id.rb2).performClick();
        TestEnv.waitFor(() -> p.findViewById(R.id.iv_loading).getVisibility() == View.GONE);
        shot(p, "quxian");
        MsHomeView.isCeliangIng = false;
        ChuliActivity c = Robolectric.buildActivity(ChuliActivity.class, new Intent().putExtra("tem", 38.6f).putExtra("currTime", now)).setup().get();
        shot(c.getWindow().getDecorView(), "chuli");
        BleTestActivity bt = Robolectric.buildActivity(BleTestActivity.class).setup().get();
        shot(bt.getWindow().getDecorView(), "ble");
        TestActivity ta = Robolectric.buildActivity(TestActivity.class).setup().get();
        shot(ta.getWindow().getDecorView(), "test");
    }
}
