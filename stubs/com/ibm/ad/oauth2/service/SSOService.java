package com.ibm.ad.oauth2.service;

import com.ibm.ad.oauth2.model.HttpResponseConsumer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the hosting client's sign-in service: no sign-in, the request goes out as it is.
 */
public class SSOService {

	/**
	 * @return false: this stand-in signs nobody in
	 */
	public boolean isAuthEnabled() {
		return false;
	}

	/**
	 * Sends the request and puts the HTTP code and the reply text into the consumer. A code of
	 * 400 or more hands the error stream to the handler; an IOException goes to its treatException.
	 *
	 * @param url where to send
	 * @param method the HTTP method
	 * @param body JSON to send, or null
	 * @param consumer receives the code and the reply
	 * @param handler told of errors
	 */
	public void request(URL url, String method, String body, HttpResponseConsumer consumer, HTTPErrorHandler handler) {
		try {
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod(method);
			if (body != null) {
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				try (OutputStream out = con.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			int code = con.getResponseCode();
			consumer.setHttpCode(code);
			if (code >= 400) {
				handler.execute(code, con.getErrorStream());
			} else {
				try (InputStream in = con.getInputStream()) {
					consumer.setContent(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				}
			}
		} catch (IOException e) {
			handler.treatException(e);
		}
	}
}
