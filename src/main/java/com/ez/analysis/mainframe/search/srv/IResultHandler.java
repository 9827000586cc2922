package com.ez.analysis.mainframe.search.srv;

/**
 * To be implemented in clients to receive what a search gives, as it comes.
 */
public interface IResultHandler {

	/**
	 * @param result a SearchItem, or a message String such as the no-results one
	 */
	void onResult(Object result);

	/**
	 * @param files how many files have a hit
	 * @param occurrences how many hits there are
	 */
	void onSummary(int files, int occurrences);

	/**
	 * @param message what went wrong
	 */
	void onError(String message);
}
