package com.lf.api;

/**
 * Result of LfconnectDataService.initialize, delivered on the main thread.
 */
public interface DataServiceConnectionListener {
	void onSuccess();

	void onError(int errorCode, String description);
}
