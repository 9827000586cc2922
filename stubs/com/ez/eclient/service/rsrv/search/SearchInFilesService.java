package com.ez.eclient.service.rsrv.search;

/**
 * Stand-in for the hosting client's "search in files" service: it only tells where the search
 * server listens.
 */
public class SearchInFilesService {
	private final String endpoint;

	/**
	 * @param endpoint the search server's endpoint URL, or null when none is set
	 */
	public SearchInFilesService(String endpoint) {
		this.endpoint = endpoint;
	}

	/**
	 * @return the search server's endpoint URL, or null
	 */
	public String getEndpoint() {
		return endpoint;
	}
}
