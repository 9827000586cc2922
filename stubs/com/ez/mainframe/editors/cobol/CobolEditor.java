package com.ez.mainframe.editors.cobol;

/**
 * Stand-in for the hosting client's editor of that name: holds only the id that TypeConvertor reads.
 */
public class CobolEditor {
	/** The editor id: this class's full name. */
	public static final String COBOL_EDITOR_ID = "com.ez.mainframe.editors.cobol.CobolEditor";
}
