package com.ez.mainframe.editors.aauto;

/**
 * Stand-in for the hosting client's editor of that name: holds only the id that TypeConvertor reads.
 */
public class AAutoEditor {
	/** The editor id: this class's full name. */
	public static final String AAUTO_EDITOR_ID = "com.ez.mainframe.editors.aauto.AAutoEditor";
}
