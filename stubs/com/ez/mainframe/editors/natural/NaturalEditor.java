package com.ez.mainframe.editors.natural;

/**
 * Stand-in for the hosting client's editor of that name: holds only the id that TypeConvertor reads.
 */
public class NaturalEditor {
	/** The editor id: this class's full name. */
	public static final String NATURAL_EDITOR_ID = "com.ez.mainframe.editors.natural.NaturalEditor";
}
