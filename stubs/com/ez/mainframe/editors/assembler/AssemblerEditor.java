package com.ez.mainframe.editors.assembler;

/**
 * Stand-in for the hosting client's editor of that name: holds only the id that TypeConvertor reads.
 */
public class AssemblerEditor {
	/** The editor id: this class's full name. */
	public static final String ASSEMBLER_EDITOR_ID = "com.ez.mainframe.editors.assembler.AssemblerEditor";
}
