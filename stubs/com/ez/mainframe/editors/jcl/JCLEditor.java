package com.ez.mainframe.editors.jcl;

/**
 * Stand-in for the hosting client's editor of that name: holds only the id that TypeConvertor reads.
 */
public class JCLEditor {
	/** The editor id: this class's full name. */
	public static final String JCL_EDITOR_ID = "com.ez.mainframe.editors.jcl.JCLEditor";
}
