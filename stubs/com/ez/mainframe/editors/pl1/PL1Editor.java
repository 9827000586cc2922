package com.ez.mainframe.editors.pl1;

/**
 * Stand-in for the hosting client's editor of that name: holds only the id that TypeConvertor reads.
 */
public class PL1Editor {
	/** The editor id: this class's full name. */
	public static final String PL1_EDITOR_ID = "com.ez.mainframe.editors.pl1.PL1Editor";
}
