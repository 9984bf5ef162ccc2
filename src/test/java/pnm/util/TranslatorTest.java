/*
 * Registers a one-entry bundle for category 3, then checks lookups. A known key gives its text; an
 * unknown key, or a category with no bundle, gives back the key itself.
 */
package pnm.util;

import static org.junit.Assert.assertEquals;

import java.util.ListResourceBundle;

import org.junit.Test;

public class TranslatorTest
{
	public static class Bundle extends ListResourceBundle
	{
		protected Object[][] getContents()
		{
			return new Object[][] { { "menu.file", "File" } };
		}
	}

	@Test
	public void translatesByCategoryAndFallsBackToTheKey()
	{
		Translator.createTranslator(3, Bundle.class.getName());
		assertEquals("File", Translator.defaultTranslate(3, "menu.file"));
		assertEquals("menu.exit", Translator.defaultTranslate(3, "menu.exit"));
		assertEquals("menu.file", Translator.defaultTranslate(7, "menu.file"));
	}
}
