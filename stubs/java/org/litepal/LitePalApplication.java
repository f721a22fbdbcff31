/*
 * Stand-in for LitePal's org.litepal.LitePalApplication (LitePal is served by no registry).
 * The app's Application extends it; the stand-in keeps that Application as the context whose
 * SQLite database holds the model tables (see org.litepal.tablemanager.Connector).
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

	private static Context sContext;

	/** Kept from construction on, so the database can be opened once the context is attached. */
	public LitePalApplication() {
		sContext = this;
	}

	public static Context getContext() {
		return sContext;
	}
}
