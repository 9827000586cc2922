package com.ibm.ad.oauth2.model;

/**
 * Stand-in for the hosting client's sign-in reply holder: what a request got back.
 */
public class HttpResponseConsumer {
	private int httpCode;
	private String content;

	/**
	 * @return the HTTP code, 0 before any reply
	 */
	public int getHttpCode() {
		return httpCode;
	}

	/**
	 * @param httpCode the HTTP code
	 */
	public void setHttpCode(int httpCode) {
		this.httpCode = httpCode;
	}

	/**
	 * @return the reply text, or null
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content the reply text
	 */
	public void setContent(String content) {
		this.content = content;
	}
}
