package com.ez.mainframe.editors.ddcl;

/**
 * Stand-in for the hosting client's editor of that name: holds only the id that TypeConvertor reads.
 */
public class DDCLEditor {
	/** The editor id: this class's full name. */
	public static final String DDCL_EDITOR_ID = "com.ez.mainframe.editors.ddcl.DDCLEditor";
}
