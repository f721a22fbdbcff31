/*
 * Opens a share-capable web page for a tapped deal row, passing the row's title text and the item
 * id as a string.
 */
package com.taltatra.mdnote.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.taltatra.mdnote.R;
import com.taltatra.rhbase.template.ShareWebviewActivity;

class HotDealItemClickListener implements AdapterView.OnItemClickListener {
    final HotDealActivity activity;

    HotDealItemClickListener(HotDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The title is read from the tapped row view rather than from the adapter data, so the row
        // layout must contain R.id.tv_title.
        TextView textView = (TextView) view.findViewById(R.id.tv_title);
        // The id comes from the adapter's getItemId, which returns the deal's tips id.
        ShareWebviewActivity.launch(activity, "智能优卡丹", textView.getText().toString(), id + "");
    }
}
