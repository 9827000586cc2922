package com.ibm.ad.oauth2.service;

import java.io.InputStream;

/**
 * Stand-in for the hosting client's sign-in error callback: told of an HTTP error or of a
 * request that failed.
 */
public interface HTTPErrorHandler {

	/**
	 * @param responseCode the HTTP code, 400 or more
	 * @param errorContent the reply's error stream
	 */
	void execute(int responseCode, InputStream errorContent);

	/**
	 * @param e what made the request fail
	 */
	void treatException(Exception e);
}
