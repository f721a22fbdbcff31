package com.taltatra.build;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest, aapt's R and resource apk, and Robolectric meet: a layout inflates by its R ids. */
@RunWith(RobolectricTestRunner.class)
public class ResourceChainTest {

    @Test
    public void inflatesLayoutThroughGeneratedR() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(com.taltatra.rhbase.R.layout.reminder_dialog, null);
        assertTrue(root.findViewById(com.taltatra.rhbase.R.id.tv_title) instanceof TextView);
        assertNotNull(root.findViewById(com.taltatra.mdmain.R.id.txt_btn));
    }
}
