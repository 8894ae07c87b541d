package com.lf.api.controller.usb;

import android.content.Context;
import android.util.Log;

/**
 * Log of the lfopen1 console link, written to logcat under the tag "LogWriter".
 */
public class LogWriter {
	private static final String TAG = "LogWriter";
	private static LogWriter instance;

	/** The context is not needed; callers pass null. */
	public static synchronized LogWriter getInstance(Context context) {
		if (instance == null) {
			instance = new LogWriter();
		}
		return instance;
	}

	public void addToLog(String message) {
		addToLog(message, false);
	}

	/** important lines are logged at info level, others at debug level. */
	public void addToLog(String message, boolean important) {
		if (important) {
			Log.i(TAG, String.valueOf(message));
		} else {
			Log.d(TAG, String.valueOf(message));
		}
	}

	/** A line about tearing the link down. */
	public void cleanLog(String message) {
		Log.d(TAG, "clean: " + message);
	}
}
