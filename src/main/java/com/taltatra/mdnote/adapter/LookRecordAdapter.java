/*
 * Binds temperature records to item_look rows: upload time, temperature with ℃, hot type, and up
 * to three treatment tags. The tag count decides how many of the three TextViews show and which
 * background they share, and bindTreatment fills each shown tag.
 */
package com.taltatra.mdnote.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltatra.mdnote.R;
import com.taltatra.rhbase.bean.LookRecordBean;
import com.taltatra.rhbase.template.BaseListAdapter;
import com.taltatra.rhbase.utils.ViewHolderUtil;

public class LookRecordAdapter extends BaseListAdapter<LookRecordBean> {

	public LookRecordAdapter(Context c) {
		super(c);
	}
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		if(view==null){
			view = View.inflate(mContext, R.layout.item_look, null);
		}
        LookRecordBean item = getItem(position);
		TextView tv_time = ViewHolderUtil.get(view, R.id.tv_time);
		TextView tv_temp = ViewHolderUtil.get(view, R.id.tv_temp);
		TextView tv_hottype = ViewHolderUtil.get(view, R.id.tv_hottype);
		TextView tv_deal1 = ViewHolderUtil.get(view, R.id.tv_deal1);
		TextView tv_deal2 = ViewHolderUtil.get(view, R.id.tv_deal2);
		TextView tv_deal3 = ViewHolderUtil.get(view, R.id.tv_deal3);

        tv_time.setText(item.getUpload_time());
        tv_temp.setText(item.getTemperature() + "℃");
        tv_hottype.setText(item.getHotType());
        // An empty or longer-than-3 array shows no tag.
        String[] modes = item.getProcessingMode();
        // The array must be non-null, since its length is read directly.
        int length = modes.length;
        // All tags are hidden first so a recycled row never keeps tags of an earlier record.
        tv_deal1.setVisibility(View.INVISIBLE);
        tv_deal2.setVisibility(View.INVISIBLE);
        tv_deal3.setVisibility(View.INVISIBLE);

        // One tag is blue, two are green, three are yellow.
        switch (length) {
        case 1:
            // A one-entry array shows only tv_deal1 with the blue background; tv_deal2 and
            // tv_deal3 stay invisible.
            bindTreatment(tv_deal1, modes[0], R.drawable.btblue);
			break;
        case 2:
            bindTreatment(tv_deal1, modes[0], R.drawable.btgreen);
            bindTreatment(tv_deal2, modes[1], R.drawable.btgreen);
			break;
        case 3:
            bindTreatment(tv_deal1, modes[0], R.drawable.btyello);
            bindTreatment(tv_deal2, modes[1], R.drawable.btyello);
            bindTreatment(tv_deal3, modes[2], R.drawable.btyello);
			break;
		}
		return view;
	}

    /**
     * The only place a tag becomes visible, so each shown tag always carries both its text and a
     * background.
     */
    private void bindTreatment(TextView tv, String method, int background){
        tv.setText(method);
        tv.setBackgroundResource(background);
        tv.setVisibility(View.VISIBLE);
    }
}
