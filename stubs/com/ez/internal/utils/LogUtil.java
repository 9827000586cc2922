package com.ez.internal.utils;

import org.eclipse.core.runtime.IStatus;

/**
 * Stand-in for the hosting client's error dialog: the status is printed to standard error.
 */
public class LogUtil {

	/**
	 * Prints the status message and, when it holds one, its exception's message.
	 *
	 * @param status the status to show
	 * @param show whether the client would open a dialog; the message is printed either way
	 */
	public static void displayErrorMessage(IStatus status, boolean show) {
		System.err.println(status.getMessage());
		if (status.getException() != null) {
			System.err.println(status.getException().getMessage());
		}
	}
}
