/*
 * Translates a pair of a numeric type id, held as a string, and a file-or-folder flag into an
 * editor id, and, for files only, into a program type number. Both static methods rebuild their
 * lookup maps on every call and parse the id with Integer.valueOf. They return null when the id is
 * not numeric or has no entry. The flag must be non-null because it is unboxed before any lookup.
 * A null id is allowed: Integer.valueOf then throws NumberFormatException, which is caught.
 */
package com.ez.analysis.mainframe.search.project;

import com.ez.internal.utils.Pair;
import com.ez.mainframe.editors.aauto.AAutoEditor;
import com.ez.mainframe.editors.adsd.ADSDEditor;
import com.ez.mainframe.editors.adsmap.ADSMapEditor;
import com.ez.mainframe.editors.adsp.ADSProcessEditor;
import com.ez.mainframe.editors.assembler.AssemblerEditor;
import com.ez.mainframe.editors.bms.BMSEditor;
import com.ez.mainframe.editors.cobol.CobolEditor;
import com.ez.mainframe.editors.ddcl.DDCLEditor;
import com.ez.mainframe.editors.jcl.JCLEditor;
import com.ez.mainframe.editors.natural.NaturalEditor;
import com.ez.mainframe.editors.naturalmap.NaturalMapEditor;
import com.ez.mainframe.editors.pl1.PL1Editor;
import com.ez.mainframe.editors.scl.SCLEditor;

import java.util.HashMap;
import java.util.Map;

/**
 * Identifies the file editor id and (optionally) the program type id for a given mainframe type.
 *
 */
public class TypeConvertor {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * @param dbTypeInfo the database type id, and the (boolean) file flag (true for file type, false for folder type)
	 * @return the editor id
	 */
	public static String convertToEditorType(Pair<String, Boolean> dbTypeInfo) {
		String editorId = null;
		// Several file ids share one editor; for example 1, 52 to 55, 67 and 70 to 72 all resolve
		// to the COBOL editor id. The double braces create an anonymous HashMap subclass whose
		// instance initializer fills the map.
		Map<Integer, String> fileMappings = new HashMap<Integer, String>() {{ //instance initializer braces here
			put(Integer.valueOf(1), CobolEditor.COBOL_EDITOR_ID);
			put(Integer.valueOf(3), BMSEditor.BMS_EDITOR_ID);
			put(Integer.valueOf(5), JCLEditor.JCL_EDITOR_ID);
			put(Integer.valueOf(17), PL1Editor.PL1_EDITOR_ID);
			put(Integer.valueOf(19), NaturalEditor.NATURAL_EDITOR_ID);
			put(Integer.valueOf(20), NaturalEditor.NATURAL_EDITOR_ID);
			put(Integer.valueOf(21), NaturalMapEditor.NATURALMAP_EDITOR_ID);
			put(Integer.valueOf(22), NaturalEditor.NATURAL_EDITOR_ID);
			put(Integer.valueOf(28), JCLEditor.JCL_EDITOR_ID);
			put(Integer.valueOf(46), JCLEditor.JCL_EDITOR_ID);
			put(Integer.valueOf(47), JCLEditor.JCL_EDITOR_ID);
			put(Integer.valueOf(48), JCLEditor.JCL_EDITOR_ID);
			put(Integer.valueOf(49), AssemblerEditor.ASSEMBLER_EDITOR_ID);
			put(Integer.valueOf(52), CobolEditor.COBOL_EDITOR_ID);
			put(Integer.valueOf(53), CobolEditor.COBOL_EDITOR_ID);
			put(Integer.valueOf(54), CobolEditor.COBOL_EDITOR_ID);
			put(Integer.valueOf(55), CobolEditor.COBOL_EDITOR_ID);
			put(Integer.valueOf(56), ADSProcessEditor.ADSP_EDITOR_ID);
			put(Integer.valueOf(57), ADSDEditor.ADSD_EDITOR_ID);
			put(Integer.valueOf(58), ADSMapEditor.ADSMAP_EDITOR_ID);
			put(Integer.valueOf(66), AAutoEditor.AAUTO_EDITOR_ID);
			put(Integer.valueOf(67), CobolEditor.COBOL_EDITOR_ID);
			put(Integer.valueOf(68), SCLEditor.SCL_EDITOR_ID);
			put(Integer.valueOf(69), DDCLEditor.DDCL_EDITOR_ID);
			put(Integer.valueOf(70), CobolEditor.COBOL_EDITOR_ID);
			put(Integer.valueOf(71), CobolEditor.COBOL_EDITOR_ID);
			put(Integer.valueOf(72), CobolEditor.COBOL_EDITOR_ID);
        }};
		// Folder ids use a separate table, and the same number can mean something else here: 28 is
		// a JCL file id but a Natural folder id, and 58 is an ADS map file id but a COBOL folder
		// id.
		Map<Integer, String> folderMappings = new HashMap<Integer, String>() {{
			put(Integer.valueOf(23), CobolEditor.COBOL_EDITOR_ID);
			put(Integer.valueOf(24), PL1Editor.PL1_EDITOR_ID);
			put(Integer.valueOf(28), NaturalEditor.NATURAL_EDITOR_ID);
			put(Integer.valueOf(29), JCLEditor.JCL_EDITOR_ID);
			put(Integer.valueOf(30), JCLEditor.JCL_EDITOR_ID);
			put(Integer.valueOf(31), JCLEditor.JCL_EDITOR_ID);
			put(Integer.valueOf(32), ADSProcessEditor.ADSP_EDITOR_ID);
			put(Integer.valueOf(35), AssemblerEditor.ASSEMBLER_EDITOR_ID);
			put(Integer.valueOf(36), AssemblerEditor.ASSEMBLER_EDITOR_ID);
			put(Integer.valueOf(37), AssemblerEditor.ASSEMBLER_EDITOR_ID);
			put(Integer.valueOf(58), CobolEditor.COBOL_EDITOR_ID);
        }};
        // The flag chooses the table before the lookup, so ("28", true) returns the JCL editor id
        // while ("28", false) returns the Natural one.
        Map<Integer, String> mapping = dbTypeInfo.getSecond().booleanValue() ? fileMappings : folderMappings;
        try {
			// An id such as "abc" throws NumberFormatException and leaves editorId null. A numeric
			// id with no entry, such as "2", also yields null from get.
			editorId = mapping.get(Integer.valueOf(dbTypeInfo.getFirst()));
		} catch (NumberFormatException e) {
			//nothing to do
		}
		return editorId;
	}

	/**
	 * @param typeInfo the database type id, and the (boolean) file flag (true for file type, false for folder type)
	 * @return the program type id
	 */
	public static Integer convertToProgramType(Pair<String, Boolean> typeInfo) {
		Integer programType = null;
		// Program types are keyed by the file ids; every COBOL file id listed here maps to 1. Ids
		// 33 and 51 have a program type but no entry in the file editor table, so for them this
		// method returns a value while convertToEditorType returns null.
		Map<Integer, Integer> programMappings = new HashMap<Integer, Integer>() {{
			//this is a mapping between db type and program types
			//Cobol
			put(Integer.valueOf(1), Integer.valueOf(1));
			//PL1
			put(Integer.valueOf(17), Integer.valueOf(2));
			//Natural
			put(Integer.valueOf(19), Integer.valueOf(3));
			put(Integer.valueOf(33), Integer.valueOf(7));
			//Assembler
			put(Integer.valueOf(49), Integer.valueOf(8));
			put(Integer.valueOf(51), Integer.valueOf(9));
			put(Integer.valueOf(52), Integer.valueOf(1));
			put(Integer.valueOf(53), Integer.valueOf(1));
			put(Integer.valueOf(54), Integer.valueOf(1));
			put(Integer.valueOf(55), Integer.valueOf(1));
			//ADSP
			put(Integer.valueOf(56), Integer.valueOf(10));
			//ADSD
			put(Integer.valueOf(57), Integer.valueOf(11));
			put(Integer.valueOf(67), Integer.valueOf(1));
			//SCL
			put(Integer.valueOf(68), Integer.valueOf(13));
			//DDCL
			put(Integer.valueOf(69), Integer.valueOf(14));
			put(Integer.valueOf(70), Integer.valueOf(1));
			put(Integer.valueOf(71), Integer.valueOf(1));
			put(Integer.valueOf(72), Integer.valueOf(1));
				
		}};
		// Folders never get a program type, so ("52", false) returns null while ("52", true)
		// returns 1.
		if (typeInfo.getSecond().booleanValue()) {
			try {
				// Non-numeric or null ids are handled as in convertToEditorType and leave
				// programType null.
				programType = programMappings.get(Integer.valueOf(typeInfo.getFirst()));
			} catch (NumberFormatException e) {
				//nothing to do
			}
		}
		return programType;
	}
}
