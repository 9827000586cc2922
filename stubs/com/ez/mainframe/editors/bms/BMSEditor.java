package com.ez.mainframe.editors.bms;

/**
 * Stand-in for the hosting client's editor of that name: holds only the id that TypeConvertor reads.
 */
public class BMSEditor {
	/** The editor id: this class's full name. */
	public static final String BMS_EDITOR_ID = "com.ez.mainframe.editors.bms.BMSEditor";
}
