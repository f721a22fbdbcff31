/*
 * Forwards a click on one adapter row to the adapter's OnItemClickListener, passing the position
 * that was captured when the row was bound.
 */
package com.taltatra.mdmine.activity.setting;

import android.view.View;

class PlanetItemClickListener implements View.OnClickListener {
    final SidebarPlanetAdapter adapter;
    final int position;

    PlanetItemClickListener(SidebarPlanetAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener field is read at click time, not at bind time.
        adapter.itemClickListener.onClick(v, position);
    }

}
