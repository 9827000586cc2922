package com.ez.mainframe.editors.adsmap;

/**
 * Stand-in for the hosting client's editor of that name: holds only the id that TypeConvertor reads.
 */
public class ADSMapEditor {
	/** The editor id: this class's full name. */
	public static final String ADSMAP_EDITOR_ID = "com.ez.mainframe.editors.adsmap.ADSMapEditor";
}
