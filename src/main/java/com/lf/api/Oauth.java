package com.lf.api;

import com.lf.api.utils.ByteArrayHelper;

/**
 * Base of OauthProfile: the developer's consumer key and secret, and the helpers that build the
 * OAuth header strings sent to the LF cloud.
 */
public class Oauth {

	protected String consumerKey;
	protected String consumerSecret;

	public String getConsumerKey() {
		return consumerKey;
	}

	public String getConsumerSecret() {
		return consumerSecret;
	}

	/**
	 * Header for calls made before a user is signed in (login, console status).
	 */
	public static String createSignInHeaderString(String consumerKey, String consumerSecret) {
		return RequestHelper.createSignInHeaderString(consumerKey, consumerSecret);
	}

	static String generateNonce() {
		return String.valueOf(RequestHelper.generateNonce());
	}

	public static String encodeBase64String(String data) {
		return ByteArrayHelper.encodeBase64String(data);
	}
}
