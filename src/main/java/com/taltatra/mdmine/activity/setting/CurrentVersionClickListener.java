/*
 * Handles a click on the current-version row in the sidebar. Rapid repeat clicks are dropped
 * first, then a statistics event is logged. After that, the fragment checks the server for the
 * latest version only when the network is connected; otherwise a toast is shown.
 */
package com.taltatra.mdmine.activity.setting;

import android.view.View;
import android.widget.Toast;

import com.taltatra.mdmine.util.Tools;
import com.taltatra.rhbase.net.NetworkUtils;
import com.taltatra.rhbase.utils.TongJiUtils;

class CurrentVersionClickListener implements View.OnClickListener {
	final SidebarDrawerFragment fragment;

	CurrentVersionClickListener(SidebarDrawerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
        // Returning here happens before the event is logged, so a dropped click neither counts nor
        // sends a request.
        if (Tools.isFastDoubleClick(300)) return;

        TongJiUtils.ShiJianTongJj(fragment.getActivity(),"currentversion");

        if(NetworkUtils.isConnected()){
			fragment.checkLatestVersion();
		}else{
			Toast.makeText(fragment.getActivity(), "网络未连接", Toast.LENGTH_SHORT).show();
		}
	}
}
