package com.ez.analysis.mainframe.search.project;

import com.ez.internal.utils.Pair;

import javax.json.JsonObject;

/**
 * One hit of a search: a line of a file in the project, or the file alone when only its name was searched.
 */
public class SearchItem {
	private final String path;
	private final String type;
	private final int line;
	private final String text;

	private SearchItem(String path, String type, int line, String text) {
		this.path = path;
		this.type = type;
		this.line = line;
		this.text = text;
	}

	/**
	 * @param item an item of the search reply
	 * @return the hit, or null when the item has no path or no type
	 */
	public static SearchItem fromJSON(JsonObject item) {
		String path = item.getString("path", null);
		String type = item.getString("type", null);
		if (path == null || type == null) {
			return null;
		}
		return new SearchItem(path, type, item.getInt("line", 0), item.getString("text", ""));
	}

	/**
	 * @return the file's path relative to the project
	 */
	public String getPath() {
		return path;
	}

	/**
	 * @return the 1-based line, or 0 when only the file name was searched
	 */
	public int getLine() {
		return line;
	}

	/**
	 * @return the line's text, empty when only the file name was searched
	 */
	public String getText() {
		return text;
	}

	/**
	 * @return the database type id and the file flag, always true: hits are files
	 */
	public Pair<String, Boolean> getTypeInfo() {
		return new Pair<String, Boolean>(type, Boolean.TRUE);
	}
}
