/*
 * Plain page view: inflates ms_home without a parent, sets that view and this LinearLayout to fill
 * their containers, and adds it as the only child. It holds no state and offers no methods.
 */
package com.taltatra.mdmeasure.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.taltatra.mdmeasure.R;

public class AdapterView1 extends LinearLayout {
    public AdapterView1(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.ms_home, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        addView(v);

        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }
}
