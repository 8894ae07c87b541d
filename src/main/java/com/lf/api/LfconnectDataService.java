/*
 * Each initialize call runs one licence check. The environment is stored on WorkoutManager first,
 * an empty key fails at once, and the request runs on a new thread. That thread sets
 * WorkoutManager.senceValidli from the outcome and posts the callback through a main-looper
 * Handler.
 */
package com.lf.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lf.api.exceptions.NoInternetException;
import com.lf.api.exceptions.ServerDownException;
import com.lf.api.exceptions.UnAuthorizedException;

import org.json.JSONObject;

/**
 * Validates the developer licence with the LF cloud (developer_service/validate_license). Only a
 * validation the server accepts, an HTTP 200 answer carrying {"valid": true}, turns on the
 * library (WorkoutManager.getInstance stops throwing). Every other outcome is reported to the
 * listener's onError and leaves the library off. The listener is called on the main thread.
 */
public class LfconnectDataService {
	static final String VALIDATE_LICENSE = "developer_service/validate_license";

	public static final int ERROR_NO_LICENSE_KEY = 1;
	public static final int ERROR_INVALID_LICENSE = 2;
	public static final int ERROR_NO_INTERNET = 3;
	public static final int ERROR_SERVER = 4;

	public void initialize(final Context context, final String licenseKey, final ENVIRONMENT environment,
			final DataServiceConnectionListener listener) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		// Stored before the key check, so the environment changes even when the call fails right
		// away.
		WorkoutManager.environment = environment;
		// A key of only whitespace counts as missing. This early exit leaves
		// WorkoutManager.senceValidli as it was.
		if (licenseKey == null || licenseKey.trim().length() == 0) {
			reportError(mainHandler, listener, ERROR_NO_LICENSE_KEY, "A developer license key is required");
			return;
		}
		new Thread() {
			@Override
			public void run() {
				int errorCode;
				String description;
				try {
					JSONObject params = new JSONObject();
					params.put("licenseKey", licenseKey);
					params.put("packageName", context.getPackageName());
					JSONObject answer = RequestHelper.makeRequestJsonResponse(context, true, VALIDATE_LICENSE, params,
							RequestHelper.createSignInHeaderString(), false, environment, null);
					// A missing or non-boolean "valid" reads as false, so the answer counts as
					// invalid.
					if (answer.optBoolean("valid", false)) {
						// Set before the callback is posted, so the library is already on when
						// onSuccess runs.
						WorkoutManager.senceValidli = true;
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (listener != null) listener.onSuccess();
							}
						});
						// Returning here skips the reset to false below.
						return;
					}
					errorCode = ERROR_INVALID_LICENSE;
					description = answer.optString("message", "Invalid developer license");
				} catch (UnAuthorizedException e) {
					errorCode = ERROR_INVALID_LICENSE;
					description = "Invalid developer license: " + e.getMessage();
				} catch (NoInternetException e) {
					errorCode = ERROR_NO_INTERNET;
					description = e.getMessage();
				} catch (ServerDownException e) {
					errorCode = ERROR_SERVER;
					description = e.getMessage();
				} catch (Exception e) {
					errorCode = ERROR_SERVER;
					description = "License validation failed: " + e.getMessage();
				}
				// Any failed check turns the library off, even after an earlier successful
				// validation.
				WorkoutManager.senceValidli = false;
				reportError(mainHandler, listener, errorCode, description);
			}
		}.start();
	}

	private static void reportError(Handler mainHandler, final DataServiceConnectionListener listener,
			final int errorCode, final String description) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// A null listener is allowed; the result is then dropped.
				if (listener != null) listener.onError(errorCode, description);
			}
		});
	}
}
