/*
 * Checks TypeConvertor with hand-built type pairs: the editor id depends on both the database type
 * id and the file flag, while the program type needs a numeric id and a true flag, and the two
 * mappings are independent of each other.
 */
package com.ez.analysis.mainframe.search.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ez.internal.utils.Pair;
import com.ez.mainframe.editors.cobol.CobolEditor;
import com.ez.mainframe.editors.jcl.JCLEditor;
import com.ez.mainframe.editors.natural.NaturalEditor;

import org.junit.Test;

/**
 * Tests the mapping of a database type to an editor id and a program type.
 */
public class TypeConvertorTest {

	/**
	 * The pair is read as the database type id first and the file flag second, the same shape
	 * SearchItem.getTypeInfo returns.
	 */
	private static Pair<String, Boolean> type(String id, boolean file) {
		return new Pair<String, Boolean>(id, Boolean.valueOf(file));
	}

	@Test
	public void editorTypeOfCobolFile() {
		assertEquals(CobolEditor.COBOL_EDITOR_ID, TypeConvertor.convertToEditorType(type("1", true)));
	}

	@Test
	public void editorTypeTableFollowsFileFlagAndNonNumericIdGivesNull() {
		// The same id "28" gives the JCL editor when the flag is true and the Natural editor when
		// it is false.
		assertEquals(JCLEditor.JCL_EDITOR_ID, TypeConvertor.convertToEditorType(type("28", true)));
		assertEquals(NaturalEditor.NATURAL_EDITOR_ID, TypeConvertor.convertToEditorType(type("28", false)));
		assertNull(TypeConvertor.convertToEditorType(type("abc", true)));
	}

	@Test
	public void programTypeOfCobolFile() {
		assertEquals(Integer.valueOf(1), TypeConvertor.convertToProgramType(type("1", true)));
	}

	@Test
	public void programTypeOnlyForNumericFileIdsEvenWithoutEditor() {
		// "1" with the flag false gives no program type, and "33" gives program type 7 but no
		// editor id.
		assertNull(TypeConvertor.convertToProgramType(type("1", false)));
		assertNull(TypeConvertor.convertToProgramType(type("abc", true)));
		assertEquals(Integer.valueOf(7), TypeConvertor.convertToProgramType(type("33", true)));
		assertNull(TypeConvertor.convertToEditorType(type("33", true)));
	}
}
