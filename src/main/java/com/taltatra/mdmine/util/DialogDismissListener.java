/*
 * Click listener that dismisses the dialog held by the ObtainPicturesCall it was built with.
 */
package com.taltatra.mdmine.util;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final ObtainPicturesCall call;

	DialogDismissListener(ObtainPicturesCall call) {
		this.call = call;
	}

	@Override
	public void onClick(View v) {
		// The dialog is read from the call when the click happens, so whichever dialog the call
		// holds at that moment is dismissed.
		call.dialog.dismiss();
	}

}
