package pnm.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Class which must be used to translate statical string which are defined within PNM codes. For purposes
 * of easy translation to different languages the statical strings have to be moved to Java resource
 * bundles and instead of them there will be always used their corresponding string using keys.
 */
public class Translator
{
	/**
	 * Default translator which can be used in case there is no need to create special translator for some
	 * particular segment of the program.
	 */
	public static Translator classDefaultTranslator = null;

	/**
	 * Vector of translators using their category. This is preferred method for getting a specific
	 * translator as it is very simple and select them from storage just by retrieving object
	 * from vector using specified category.
	 */
	private static Vector c_translators = null;


	static
		{
		c_translators = new Vector();
		}


	/**
	 * Resource bundle from which the strings are retrieved according to their keys.
	 */
	private ResourceBundle _resBundle = null;

	/**
	 * Creates a translator using a resource bundle and create it in advance. In case the bundle could be
	 * loaded so the translation properly work.
	 *
	 * @param strResBundle
	 *            string with the name of resource bundle to be used
	 */
	public Translator (String strResBundle)
		{
		try
			{
			_resBundle = ResourceBundle.getBundle (strResBundle);
			}
		catch (MissingResourceException except)
			{
			// Failure to load is kept as a null bundle rather than thrown, so the translator still
			// exists and translate returns every key as it was given.
			_resBundle = null;
			Audit.error ("Translator", "Unable to load resource bundle - " + strResBundle);
			}
		}

	/**
	 * Creates the default translator with the assigned resource bundle. In case the bundle could be
	 * loaded so the translation properly work.
	 *
	 * @param strResBundle
	 *            string with the name of resource bundle to be used
	 * @see #getDefaultTranslator
	 */
	public static void createDefaultTranslator(String strResBundle)
		{
		// Calling this again replaces the previous default translator for all later calls.
		classDefaultTranslator = new Translator(strResBundle);
		}

	/**
	 * Retrieves the default translator used by the translator which has been assigned from resource bundle
	 * by creating it using method createDefaultTranslator.
	 *
	 * @return created default translator or null if it hasn't been created yet
	 * @see #createDefaultTranslator
	 */
	public static Translator getDefaultTranslator()
		{
		return classDefaultTranslator;
		}

	/**
	 * Translate a key string to language dependent string and automatically checking the default
	 * translator. This method can be called with null or empty string but this function will
	 * return the same value as retrieved. This method also checks validity of the default translator as
	 * nothing will be done in case the default translator isn't loaded.
	 *
	 * @param strKey
	 *            key used for access to the translated string
	 * @return translated string
	 */
	public static String defaultTranslate(String strKey)
		{
		String result = strKey;

		// Until createDefaultTranslator has run, every call logs an error and returns the key
		// unchanged.
		if (classDefaultTranslator != null)
			result = classDefaultTranslator.translate(strKey);
		else
			Audit.error ("Translator", "default translator not setup");

		return result;
		}

	/**
	 * Creates a new translator for a specified category and loads a resource bundle. If a translator of the
	 * specified category has been already created the previous one will be destroyed and a new one will be
	 * used.
	 *
	 * @param category
	 *            category if which will have the translator assigned
	 * @param strResBundle
	 *            string with the name of resource bundle to be used
	 * @see #getTranslator
	 */
	public static void createTranslator(int category, String strResBundle)
		{
		// make sure the translators vector has capacity at least (category + 1) elements
		if (c_translators.size() < category + 1)
			c_translators.setSize(category+1);

		// Slots skipped by setSize hold null until their own category is created, so getTranslator
		// returns null for them; creating a category again replaces the translator held in its
		// slot.
		c_translators.setElementAt(new Translator(strResBundle), category);
		}

	/**
	 * Retrieves a translator of a specified category assigned for it (using method createTranslator).
	 *
	 * @param category
	 *            category of a translator which has been assigned for it
	 * @return created translator of a specified category or null if its slot is empty
	 * @see #createTranslator
	 */
	public static Translator getTranslator(int category)
		{
		// A category at or beyond the vector size throws ArrayIndexOutOfBoundsException here,
		// unlike defaultTranslate(int, String), which checks the size first.
		return (Translator) c_translators.elementAt(category);
		}

	/**
	 * Translate a key string to language dependent string using the translator of the given category.
	 * This method can be called with null or empty string but this function will
	 * return the same value as retrieved. This method also checks validity of the category translator as
	 * nothing will be done in case no translator is loaded for the category.
	 *
	 * @param category
	 *            category of a translator to be used for key translation
	 * @param strKey
	 *            key used for access to the translated string
	 * @return translated string
	 */
	public static String defaultTranslate(int	  category,
										  String strKey)
		{
		String result = strKey;

		Translator translator = null;

		// Checking the size first keeps an unknown category from throwing; it falls through to the
		// null branch, which logs and returns the key as it was given.
		if (category < c_translators.size())
			translator = (Translator) c_translators.elementAt(category);

		if (translator != null)
			result = translator.translate(strKey);
		else
			Audit.error ("Translator", "No translator for category: " + Integer.toString(category));

		return result;
		}

	/**
	 * Translate a key string to language dependent string. This method can be called with null or
	 * empty string but this function will return the same value as retrieved.
	 *
	 * @param strKey
	 *            key used for access to the translated string
	 * @return translated string
	 */
	public String translate(String strKey)
		{
		String result = strKey;

		// A null key, an empty key or a bundle that failed to load is returned unchanged without
		// touching the bundle, so callers always get a usable string back.
		if ((strKey != null) && !strKey.equals("") && _resBundle != null)
			{
			try { result = _resBundle.getString(strKey); }
			catch (MissingResourceException except)
				{
				// A missing key is audited and the key itself is shown, so untranslated text stays
				// visible instead of failing.
				Audit.audit (103, "Translator",
							 "could not find string for key " + strKey);
				result = strKey;
				}
			}
		return result;
		}
	}
