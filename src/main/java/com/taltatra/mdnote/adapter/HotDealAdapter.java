/*
 * List adapter for deals that draws each row from item_hotdeal and reports the deal's tips id as
 * the row id. AdapterView hands that id to item click listeners, so HotDealItemClickListener can
 * open a deal without looking it up again.
 */
package com.taltatra.mdnote.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatra.mdnote.R;
import com.taltatra.mdnote.bean.HotDealBean;
import com.taltatra.rhbase.template.BaseListAdapter;
import com.taltatra.rhbase.utils.PicassoUtils;
import com.taltatra.rhbase.utils.ViewHolderUtil;

/**
 * <p/>
 * 智能优卡丹适配器
 */
public class HotDealAdapter extends BaseListAdapter<HotDealBean> {

    public HotDealAdapter(Context c) {
        super(c);
    }

    @Override
    public long getItemId(int position) {
        // getTips_id becomes the row id as a long, and the list view passes it unchanged to
        // onItemClick.
        HotDealBean item = getItem(position);
        return item.getTips_id();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_hotdeal, null);
        }

        ImageView iv_show = ViewHolderUtil.get(view, R.id.iv_show);
        TextView tv_title = ViewHolderUtil.get(view, R.id.tv_title);
        TextView tv_time = ViewHolderUtil.get(view, R.id.tv_time);

        HotDealBean item = getItem(position);

        // Drawn with rounded corners, passing 15 as the corner value and deal_default_img as the
        // default picture.
        PicassoUtils.setPicassoRoundCorner(iv_show, item.getPicture(), R.drawable.deal_default_img, 15);
        tv_title.setText(item.getTitle());
        tv_time.setText(item.getPublish_time());
        return view;
    }
}
