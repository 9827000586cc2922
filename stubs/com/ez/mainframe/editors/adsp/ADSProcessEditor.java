package com.ez.mainframe.editors.adsp;

/**
 * Stand-in for the hosting client's editor of that name: holds only the id that TypeConvertor reads.
 */
public class ADSProcessEditor {
	/** The editor id: this class's full name. */
	public static final String ADSP_EDITOR_ID = "com.ez.mainframe.editors.adsp.ADSProcessEditor";
}
