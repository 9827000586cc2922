package com.ez.mainframe.editors.adsd;

/**
 * Stand-in for the hosting client's editor of that name: holds only the id that TypeConvertor reads.
 */
public class ADSDEditor {
	/** The editor id: this class's full name. */
	public static final String ADSD_EDITOR_ID = "com.ez.mainframe.editors.adsd.ADSDEditor";
}
