package com.lf.api.constants;

import android.content.Context;
import android.os.Build;

import com.lf.api.ENVIRONMENT;

public final class C {

	/** System property holding the LF cloud base URL (scheme and host, no trailing slash). */
	public static final String BASE_URL_PROPERTY = "lf.api.baseurl";
	static final String DEFAULT_BASE_URL = "http://127.0.0.1";
	static final String SDK_VERSION = "1.0";

	private C() {
	}

	/**
	 * The LF cloud base URL: the setting lf.api.baseurl, which defaults to this machine. Every
	 * environment uses the same setting.
	 */
	public static String getBASERURL(ENVIRONMENT env) {
		String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
		return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}

	public static String getCompleteUserAgent(Context context) {
		String app = context != null ? context.getPackageName() : "unknown";
		return "LFopenSDK/" + SDK_VERSION + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ") " + app;
	}
}
