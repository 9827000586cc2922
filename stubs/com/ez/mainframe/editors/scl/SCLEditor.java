package com.ez.mainframe.editors.scl;

/**
 * Stand-in for the hosting client's editor of that name: holds only the id that TypeConvertor reads.
 */
public class SCLEditor {
	/** The editor id: this class's full name. */
	public static final String SCL_EDITOR_ID = "com.ez.mainframe.editors.scl.SCLEditor";
}
