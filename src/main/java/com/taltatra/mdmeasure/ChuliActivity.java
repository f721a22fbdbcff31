/*
 * Initial-handling screen for one temperature reading. It shows the temperature and time passed in
 * the launching intent and labels the fever level from TemUtils.JudgeTem. Four checkboxes form a
 * group in which the fourth excludes the first three. Checking cb4 clears cb1 to cb3, and checking
 * any of those clears cb4.
 */
package com.taltatra.mdmeasure;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.taltatra.mdmeasure.Utils.TemUtils;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.sdkbase.utils.DateUtil;

/**
 * 初步处理页面
 */
public class ChuliActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    // 复选框
    private CheckBox cb1, cb2, cb3, cb4;
    // 状态
    private TextView tvState;
    //     处理
    private TextView tvChuli;
    //    体温
    private TextView tvTiwen;
    private TextView tvTime;
    private float tiwen;
    private long currTime;

    @Override
    public int setContentView() {
        return  R.layout.chuli_layout;
    }
    @Override
    public void setupViews(Bundle savedInstanceState) {

        initTitleBar(R.string.chuli_name, 0, 0, 0, 0, R.drawable.back, 0,new FinishClickListener(this),null);

        cb1 = v(R.id.cb1);
        cb1.setOnCheckedChangeListener(this);
        cb2 = v(R.id.cb2);
        cb2.setOnCheckedChangeListener(this);
        cb3 = v(R.id.cb3);
        cb3.setOnCheckedChangeListener(this);
        cb4 = v(R.id.cb4);
        cb4.setOnCheckedChangeListener(this);
        tvState = v(R.id.tv_state);
        tvChuli = v(R.id.tv_chuli);
        tvTiwen = v(R.id.tv_tiwen);
        tvTime = v(R.id.tv_time);

        showIntentData();

    }

    @Override
    protected void onClickLeftBtn(View v) {

    }

    @Override
    protected void onClickRightBtn(View v) {

    }

    private void showIntentData() {

        // A missing "tem" extra yields 0.0, which is shown as "0.0°C".
        tiwen=getIntent().getFloatExtra("tem",0.0f);
        tvTiwen.setText(String.valueOf(tiwen)+"°C");
        // The default is the field's current value, 0 on first use, so a missing "currTime" extra
        // passes 0 to the formatter.
        currTime=getIntent().getLongExtra("currTime",currTime);
        tvTime.setText(DateUtil.mi2YYYYMMddHHMM(currTime));

        updateHeatLevel();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Unchecking a box from code fires this listener again with isChecked false. Both branches
        // ignore that, so the calls do not loop.
        if (id == R.id.cb1 || id == R.id.cb2 || id == R.id.cb3) {
            if (isChecked) {
                cb4.setChecked(false);
            }
        } else if (id == R.id.cb4) {
            if (isChecked) {
                cb1.setChecked(false);
                cb2.setChecked(false);
                cb3.setChecked(false);
            }
        }
    }

    /**
     * 根据体温更新发热级别
     */
    private void updateHeatLevel() {
        // Levels 1 to 4 map to the low, mid-high, high and very-high fever labels. Any other value
        // leaves tvState unchanged.
        int hotLevel= TemUtils.JudgeTem(tiwen);
        switch (hotLevel) {


            case 1:
                tvState.setText("低热");
                break;
            case 2:
                tvState.setText("中高热");
                break;
            case 3:
                tvState.setText("高热");
                break;
            case 4:
                tvState.setText("超高热");
                break;
        }

    }
}
