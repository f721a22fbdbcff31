package com.taltatra.rhbase.http.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;

public class InstanceUtil {

	/** Gson 的单例 */
	private static Gson gson = null;
	/** AsyncHttpClient 的单例 */
	private static AsyncHttpClient httpClient = null;

	/**
	 * Lazy, unsynchronized; two first callers may each build a Gson, which only costs an extra
	 * instance.
	 */
	public static Gson getGsonInstance() {
		if (gson == null) {
			GsonBuilder gsonb = new GsonBuilder();
			gson = gsonb.create();
		}
		return gson;
	}

	/**
	 * Unsynchronized lazy creation; it is first reached from the static initializer in
	 * AbsBaseAPIClient.
	 */
	public static AsyncHttpClient getHttpInstance() {
		if (httpClient == null) {
			httpClient = new AsyncHttpClient();
		}
		return httpClient;
	}

}
