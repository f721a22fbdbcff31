/*
 * List of care records read from the local database. On each resume it registers this activity's
 * handler with Syncer, starts downloading page 1 and starts an upload. Each sync result message
 * then reloads the newest records from LookRecordDao into the adapter. A return with
 * ResultCode.HotRecord, sent after a manual record is saved, starts the download again.
 */
package com.taltatra.mdnote.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.taltatra.mdnote.R;
import com.taltatra.mdnote.adapter.LookRecordAdapter;
import com.taltatra.rhbase.bean.LookRecordBean;
import com.taltatra.rhbase.bean.LookRecordDao;
import com.taltatra.rhbase.bizlogic.SyncService;
import com.taltatra.rhbase.bizlogic.Syncer;
import com.taltatra.rhbase.constant.ResultCode;
import com.taltatra.rhbase.template.BaseActivity;

import java.util.List;

/**
 * 看护明细
 *
 */

public class LookRecordActivity extends BaseActivity {
	private ListView listView;
	private LookRecordAdapter adapter;

	@Override
	public int setContentView() {
		return R.layout.sc_look_layout;
	}

	@Override
	public void setupViews(Bundle savedInstanceState) {
		setTitleBar("看护记录", "手动添加", new LookRecordAddListener(this));

		listView = v(R.id.lv_look);
		adapter = new LookRecordAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {

		// 同步看护记录
		syncRecords(1);
		// The upload starts right after the download request, so records saved locally, such as
		// new ones with sync flag 0, are sent too.
		SyncService.startActionSyncerLookRecordUpload(this);

		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == ResultCode.HotRecord) {
			syncRecords(1);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void syncRecords(int page) {
		// The handler is registered before the download starts, so the service's result messages
		// reach handleMessage here.
		Syncer.getInstance().setSyncHandler(mHandler);
		SyncService.startActionSyncerLookRecordDownload(this, true, page);
	}

	@Override
	public boolean handleMessage(Message msg) {
		
		switch (msg.what) {
		case Syncer.SYNCER_LOOKRECORDDOWNLOAD_NO_UPDATE:
		case Syncer.SYNCER_LOOKRECORDDOWNLOAD_UPDATE_ALL:
			// With no new page, everything updated, or a failed download, the list shows up to 50
			// pages of local records.
			showRecords(50);
			break;
		case Syncer.SYNCER_LOOKRECORDDOWNLOAD_FAIL:
			showRecords(50);
			break;
		case Syncer.SYNCER_LOOKRECORDDOWNLOAD_UPDATE_NEXT_PAGE:
		case Syncer.SYNCER_LOOKRECORDDOWNLOAD_UPDATE_PAGE_SUCCESS:
			// For page results, arg1 carries the page number, so the list grows to cover pages up
			// to that one.
			showRecords(msg.arg1);
			break; 
		}
		
		return false;
	}
	private void showRecords(int page) {

		LookRecordDao dao = new LookRecordDao();
		// The row limit is page times SYNCER_LOOKRECORD_NUM_PAGE. For example, page 2 reads the
		// newest 2 × SYNCER_LOOKRECORD_NUM_PAGE records.
		List<LookRecordBean> list = dao.queryLatest(page * Syncer.SYNCER_LOOKRECORD_NUM_PAGE);
		// A null or empty result shows the no-data image and leaves the adapter's previous list as
		// it was.
		if (list == null || list.size() == 0) {
			v(R.id.iv_nodata).setVisibility(View.VISIBLE);
		} else {
			v(R.id.iv_nodata).setVisibility(View.INVISIBLE);
			adapter.setList(list);
		}
	}
	 
}
