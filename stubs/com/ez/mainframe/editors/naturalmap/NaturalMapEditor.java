package com.ez.mainframe.editors.naturalmap;

/**
 * Stand-in for the hosting client's editor of that name: holds only the id that TypeConvertor reads.
 */
public class NaturalMapEditor {
	/** The editor id: this class's full name. */
	public static final String NATURALMAP_EDITOR_ID = "com.ez.mainframe.editors.naturalmap.NaturalMapEditor";
}
