package com.lf.api;

/**
 * The LF cloud environment the library talks to. Its base URL comes from C.getBASERURL.
 */
public enum ENVIRONMENT {
	PRODUCTION;

	public static ENVIRONMENT useProd() {
		return PRODUCTION;
	}
}
