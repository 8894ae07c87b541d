package com.lf.api;

import android.util.Log;

/**
 * Library log. Lines go to logcat under the tag "lfopen"; getInstance creates the logger when
 * CreateInstance has not run yet.
 */
public class NewLogger {
	private static final String TAG = "lfopen";
	private static NewLogger instance;

	public static synchronized void CreateInstance() {
		if (instance == null) {
			instance = new NewLogger();
		}
	}

	public static synchronized NewLogger getInstance() {
		CreateInstance();
		return instance;
	}

	public void log(String message) {
		Log.d(TAG, message == null ? "null" : message);
	}
}
