package com.ez.analysis.mainframe.search.internal;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The plug-in's messages, from one bundle whose keys are the owner's simple name, a dot, then the key.
 */
public class Messages {
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.ez.analysis.mainframe.search.internal.messages");

	/**
	 * @param owner the class the message belongs to
	 * @param key the message key within the owner
	 * @return the message
	 */
	public static String getString(Class<?> owner, String key) {
		return BUNDLE.getString(owner.getSimpleName() + "." + key);
	}

	/**
	 * @param owner the class the message belongs to
	 * @param key the message key within the owner
	 * @param args the values of {0}, {1} and on
	 * @return the message with its arguments filled in
	 */
	public static String getString(Class<?> owner, String key, String[] args) {
		return MessageFormat.format(getString(owner, key), (Object[]) args);
	}
}
