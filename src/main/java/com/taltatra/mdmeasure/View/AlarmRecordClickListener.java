/*
 * On a click, opens the temperature record screen with the activity's current reading under "tem"
 * and its last update time under "currTime", then closes the alarm activity.
 */
package com.taltatra.mdmeasure.View;

import android.app.Activity;
import android.view.View;

import com.taltatra.rhbase.constant.IntentAction;
import com.taltatra.rhbase.utils.IntentParam;
import com.taltatra.rhbase.utils.IntentUtil;

class AlarmRecordClickListener implements View.OnClickListener
{

    final AlarmActivity alarmActivity;

    AlarmRecordClickListener(AlarmActivity alarmactivity)
    {
        alarmActivity = alarmactivity;
    }

    @Override
    public void onClick(View view)
    {
        IntentParam intentparam = new IntentParam();
        intentparam.putExtra("tem", alarmActivity.tiwen);
        intentparam.putExtra("currTime", alarmActivity.lastUpdateTime);
        // The activity's context is cast to Activity, so it must be one or the click throws.
        IntentUtil.launch((Activity)alarmActivity.context,
                intentparam, IntentAction.HotRecord);
        alarmActivity.finish();
    }
}
