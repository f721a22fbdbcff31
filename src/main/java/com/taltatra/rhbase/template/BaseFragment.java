/*
 * Fragment counterpart of BaseActivity: onCreateView inflates the layout id from setContentView
 * and passes the root to setupViews, and v finds views inside that root.
 */
package com.taltatra.rhbase.template;

import android.app.Fragment;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

	public abstract int setContentView();

	public abstract void setupViews(View rootView);

	View contentView;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflating without a parent drops the layout parameters set on the XML root element.
		contentView = inflater.inflate(setContentView(), null);
		if (contentView != null) {
			setupViews(contentView);
		}
		return contentView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T v(int id) {
		// Works only after onCreateView, because contentView is null before it, and the lookup
		// then throws NullPointerException.
		return (T) v(contentView, id);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T v(View view, int id) {
		View result = view.findViewById(id);
		if (result == null)
			throw new InflateException();
		return (T) result;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
