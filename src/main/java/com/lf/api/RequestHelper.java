/*
 * Builds, sends and checks HTTP calls to the exerciser web API with OkHttp.
 * makeRequestJsonResponse wraps makeRequestRawResponse. makeRequestRawResponse turns a service
 * path into a full URL and adds authorization, user-agent, accept, optional device-token and
 * caller headers. It puts params in the query string for GET or in a JSON body for POST, then
 * hands the request to submitRequest. submitRequest maps non-200 status codes and I/O failures
 * onto the library's exception types. The sign-in helpers build an OAuth-style Authorization value
 * whose nonce comes from generateNonce, which records each nonce it issues in a static set shared
 * by all callers.
 */
package com.lf.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.lf.api.constants.C;
import com.lf.api.exceptions.CannotParseResponse;
import com.lf.api.exceptions.NoInternetException;
import com.lf.api.exceptions.ServerDownException;
import com.lf.api.exceptions.UnAuthorizedException;
import com.lf.api.exceptions.WebserviceException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class RequestHelper {

	/**
	 * Shared by every generateNonce call; usedNonce grows by one entry per nonce issued.
	 */
	public static SecureRandom randomizer = new SecureRandom();
	public static HashSet<Long> usedNonce = new HashSet<Long>();

	public static final MediaType JSON = MediaType
			.parse("application/json; charset=UTF-8");

	/**
	 * Reads the whole body of a 200 response as a string and parses it as a JSON object. Any
	 * failure while reading or parsing, including a body that is a JSON array, becomes
	 * CannotParseResponse. Network and status errors pass through from makeRequestRawResponse
	 * unchanged.
	 */
	public static JSONObject makeRequestJsonResponse(Context context,
			boolean isPost, String serviceString, JSONObject params,
			String authHeader, boolean runScope, ENVIRONMENT env,
			HashMap<String, String> headers) throws NoInternetException,
			UnAuthorizedException, WebserviceException, ServerDownException,
			CannotParseResponse {
		JSONObject result = null;
		Response response = makeRequestRawResponse(context, isPost,
				serviceString, params, authHeader, runScope, env, headers);
		try {
			String responseString = response.body().string();
			result = new JSONObject(responseString);
			return result;
		} catch (Exception e) {
			throw new CannotParseResponse();
		}
	}

	public static Response makeRequestRawResponse(Context context,
			boolean isPost, String serviceString, JSONObject params,
			String authHeader, boolean runScope, ENVIRONMENT env,
			HashMap<String, String> headers) throws NoInternetException,
			WebserviceException, UnAuthorizedException, ServerDownException {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);

		// License validation goes under /exerciser/api_developer/ instead of /exerciser/api/, and
		// the check looks at the caller's path before it is prefixed.
		boolean isLicenseRequest = false;
		if (serviceString.contains("developer_service/validate_license")) {
			isLicenseRequest = true;

		}

		// With runScope, the dots in the base URL become dashes before the runscope.net suffix is
		// added, so a base of x.y becomes x-y followed by that suffix, the API prefix and the
		// path.
		if (runScope) {
			serviceString = ""
					+ C.getBASERURL(env).replaceAll("\\.", "-")
					+ "-4nxhbaankfqt.runscope.net"
					+ (isLicenseRequest ? "/exerciser/api_developer/"
							: "/exerciser/api/") + serviceString;
		} else {
			serviceString = "" + C.getBASERURL(env)
					+ (isLicenseRequest ? "/exerciser/api_developer/"
							: "/exerciser/api/") + serviceString;
		}

		Request.Builder builder = new Request.Builder();

		builder.addHeader("Authorization", authHeader);
		builder.addHeader("User-Agent", C.getCompleteUserAgent(context));
		builder.addHeader("ACCEPT", "application/json");

		// support for MOBILE_DEVICE_TOKEN
		if (pref.contains("gcmid")) {

			// getOffset gives milliseconds ahead of UTC for the current instant, daylight saving
			// included. Dividing and negating yields minutes behind UTC, e.g. +2h = 7200000 ms →
			// 120 → -120.
			TimeZone tz = TimeZone.getDefault();
			int offSetTime = tz.getOffset(System.currentTimeMillis());
			// offset should be in minutes
			offSetTime = offSetTime / 1000 / 60 * -1;
			String value = "mobile_token="
					+ pref.getString("gcmid", "") + ",mobile_type=A,offset="
					+ offSetTime;

			builder.addHeader("MOBILE_DEVICE_TOKEN", value);

		}
		// Caller headers are added after the fixed ones. OkHttp's addHeader appends, so a key such
		// as Authorization given here is sent a second time rather than replacing the first.
		if (headers != null) {

			Iterator<String> it = headers.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				builder.addHeader(key, headers.get(key));
			}
		}

		Request request;
		if (!isPost) {
			// An empty Uri.Builder holding only query parameters renders as ?k=v&k2=v2 with values
			// percent-encoded, and that text is appended directly to the path. A key whose value
			// cannot be read as a string is logged and skipped.
			if (params != null) {
				Uri.Builder uriBuilder = new Uri.Builder();
				Iterator<String> iterator = params.keys();

				while (iterator.hasNext()) {
					String element = iterator.next();

					try {
						uriBuilder.appendQueryParameter(element.toString(),
								params.getString(element));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				String urlParam = uriBuilder.build().toString();
				serviceString += urlParam;

			}
			builder.url(serviceString);
			request = builder.build();
		} else {

			// params must be non-null here because its JSON text becomes the request body.
			builder.url(serviceString);
			RequestBody body = RequestBody.create(JSON, params.toString());
			builder.post(body);
			request = builder.build();
		}

		return submitRequest(request, context);
	}

	/**
	 * Builds a fresh OkHttpClient per call and runs the request synchronously on the calling
	 * thread. Only 200 counts as success, and its body is left unread for the caller. Every other
	 * code has its body read into the error text first. 401, 500 and 404 get their own exceptions,
	 * and any other code ends up as Unexpected Error, e.g. 201 gives Unexpected Error:201.
	 */
	public static Response submitRequest(
			Request request, Context context)
			throws ServerDownException, WebserviceException,
			UnAuthorizedException, NoInternetException {
		long t = new Date().getTime();
		OkHttpClient client = new OkHttpClient();
		try {
			Response response = client.newCall(request).execute();
			long t2 = new Date().getTime();

			int status = response.code();
			if (status == 200)
				return response;

			String errorString = response.body().string();
			if (status == 401)
				throw new UnAuthorizedException(errorString);
			if (status == 500) {
				if (errorString == null)
					throw new WebserviceException();
				// A 500 whose body mentions jetty is treated as the server being down; any other
				// 500 carries the body text as its message.
				if (errorString != null && errorString.contains("jetty"))
					throw new ServerDownException();
				else
					throw new WebserviceException(errorString);
			}
			if (status == 404) {
				throw new WebserviceException("URL not found");
			}
			throw new WebserviceException("Unexpected Error:" + status);

		} catch (IOException e) {
			// Any I/O failure during the call, or while reading an error body, is reported as
			// NoInternetException.
			e.printStackTrace();
			long t2 = new Date().getTime();
			throw new NoInternetException();
		}

	}

	/**
	 * Uses the fixed key and secret literals below; the two-argument overload takes them from the
	 * caller instead.
	 */
	public static String createSignInHeaderString() {

		String oAuthClientId = "YOUR_CONSUMER_KEY";
		String oAuthClientSecret = "YOUR_CONSUMER_SECRET";
		return createSignInHeaderString(oAuthClientId, oAuthClientSecret);
	}

	/**
	 * Draws a random long and redraws up to three times while the draw is already in usedNonce,
	 * then records and returns the last draw.
	 */
	public static long generateNonce() {
		Long nonce = randomizer.nextLong();

		if (usedNonce.contains(nonce)) {
			nonce = randomizer.nextLong();
		}
		if (usedNonce.contains(nonce)) {
			nonce = randomizer.nextLong();
		}
		if (usedNonce.contains(nonce)) {
			nonce = randomizer.nextLong();
		}

		usedNonce.add(nonce);
		return nonce;

	}

	/**
	 * The result has the form OAuth
	 * oauth_consumer_key="…",oauth_nonce="…",oauth_timestamp="…",oauth_signature="…", where the
	 * signature part is the Base64 of the secret's UTF-8 bytes without line breaks.
	 */
	public static String createSignInHeaderString(String consumerKey,
			String consumerSecret) {
		// timestamp in seconds
		String time1 = String.valueOf(Calendar.getInstance()
				.getTimeInMillis());
		// Keeping the first 10 digits of the millisecond time gives whole seconds while that value
		// has 13 digits, e.g. 1700000000123 → 1700000000.
		time1 = time1.substring(0, 10);
		String headerString = "OAuth ";
		headerString += "oauth_consumer_key=\"" + consumerKey + "\"";
		headerString += ",oauth_nonce=\"" + generateNonce() + "\"";
		headerString += ",oauth_timestamp=\"" + time1 + "\"";
		try {
			headerString += ",oauth_signature=\""
					+ Base64.encodeToString(
							consumerSecret.getBytes("UTF-8"), Base64.NO_WRAP);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new RuntimeException(
					"no utf-8 android os phone. this should not be happening");
		}
		// The closing quote of the signature is added only after trim, so it lands directly after
		// the Base64 text.
		headerString = headerString.trim();
		headerString += "\"";

		return headerString;

	}

}
