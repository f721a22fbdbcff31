/*
 * Binds board posts to item_bbs rows, reusing a recycled view when one is given. Each row shows
 * avatar, age, temperature, time since posting, question text and a sex icon. It then shows either
 * the reply block or a no-reply note.
 */
package com.taltatra.mdnote.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltatra.mdnote.R;
import com.taltatra.mdnote.bean.BbsBean;
import com.taltatra.rhbase.template.BaseListAdapter;
import com.taltatra.rhbase.utils.DateUtil;
import com.taltatra.rhbase.utils.PicassoUtils;
import com.taltatra.rhbase.utils.ViewHolderUtil;

public class BbsAdapter extends BaseListAdapter<BbsBean> {

	public BbsAdapter(Context c) {
		super(c);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// A recycled view is kept as is, and each shown field below is set again so no earlier
		// post's value stays visible.
		if (view == null) {
			view = View.inflate(mContext, R.layout.item_bbs, null);
		}
		BbsBean bean = getItem(position);
		TextView tv_noreply = ViewHolderUtil.get(view, R.id.tv_noreply);
		LinearLayout ll_reply = ViewHolderUtil.get(view, R.id.ll_reply);
		ImageView iv_show = ViewHolderUtil.get(view, R.id.iv_show);
		TextView tv_age = ViewHolderUtil.get(view, R.id.tv_age);
		TextView tv_temp = ViewHolderUtil.get(view, R.id.tv_temp);
		TextView tv_time = ViewHolderUtil.get(view, R.id.tv_time);
		TextView tv_wenti = ViewHolderUtil.get(view, R.id.tv_wenti);
		ImageView iv_sex = ViewHolderUtil.get(view, R.id.iv_sex);
		TextView tv_reply = ViewHolderUtil.get(view, R.id.tv_reply);
		TextView tv_jianyi = ViewHolderUtil.get(view, R.id.tv_jianyi);

		// baby_icon_default is passed as the default image for the round avatar.
		PicassoUtils.setPicassoRound(iv_show, bean.getImg(), R.drawable.baby_icon_default);
		tv_age.setText(bean.getAge());
		tv_temp.setText(bean.getTemperature() + "℃");
		tv_time.setText(DateUtil.getHasfinishTime(bean.getPostTime()));
		tv_wenti.setText(bean.getContent());
		// Any sex value other than "男", null included, shows the girl icon.
		if ("男".equals(bean.getSex())) {
			iv_sex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.boybaby));
		} else {
			iv_sex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.girlbaby));
		}
        // A reply shows only when a reason exists and DateUtil.is3fenzhongwai returns true for the
        // post time. Both blocks get their visibility set on each branch so recycled rows switch
        // cleanly.
        if (!TextUtils.isEmpty(bean.getReason()) && DateUtil.is3fenzhongwai(bean.getPostTime())) {
            ll_reply.setVisibility(View.VISIBLE);
            tv_noreply.setVisibility(View.GONE);
            tv_reply.setText(bean.getReason());
            tv_jianyi.setText(bean.getAdvise());
        } else {
            tv_noreply.setVisibility(View.VISIBLE);
            ll_reply.setVisibility(View.GONE);
        }
		return view;
	}

}
