/*
 * Curve page: inflates quxian_layout, gives its QuXianView2 the surrounding horizontal scroll view
 * and loading indicator, and forwards each point list to it.
 */
package com.taltatra.mdmeasure.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.taltatra.mdmeasure.R;

import java.util.List;

public class FareView2 extends LinearLayout {

    private QuXianView2 quXianView2;

    public FareView2(Context context) {

        super(context);

        View v = LayoutInflater.from(context).inflate(R.layout.quxian_layout, null);

        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        addView(v);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        initView(v);

    }

    private void initView(View v) {
        quXianView2 = (QuXianView2) v.findViewById(R.id.quxianview2);
        HorizontalScrollView hs = (HorizontalScrollView) v.findViewById(R.id.hs);
        View iv_loading = v.findViewById(R.id.iv_loading);
        // Wired once at construction. refreView depends on quXianView2 being found here, so the
        // layout must contain quxianview2.
        quXianView2.setHorizontalScrollView(hs);
        quXianView2.setIv_loading(iv_loading);
    }


    /**
     * Passes the caller's list straight to QuXianView2.setPointList; AdapterView2 calls this with
     * the static TemUtils.points.
     */
    public void refreView(List<WPoint> list) {
        quXianView2.setPointList(list);
    }


}
