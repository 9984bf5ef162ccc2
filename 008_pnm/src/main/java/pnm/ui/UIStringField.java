package pnm.ui;

import pnm.util.Translator;

/**
 * The UIStringField class is a specialized type of the UITextField class, tailored for entering
 * and displaying strings. The UIStringField class implements verifiers for character length.
 *
 *
 */

public class UIStringField extends UITextField
{
    private static final String FILE = "UIStringField";
    
    //Maximum length of the string
    private int m_maxLength;
    
    //All characters in this string will be sorted-out 
    //while typing into the field.
    //null indicates all characters are allowed.
    private String m_disallowChars;
    
    public UIStringField (String p_String, 
            boolean p_mandatoryField,
            boolean p_enableDefaultToolTip, 
            boolean p_isOptionsField, 
            int p_columns,
            String p_fontName,
            int p_maxLength, 
            String p_disallowChars)
    {
        // The 8 is passed to UITextField unchanged; its meaning is defined there.
        super (p_String, p_mandatoryField, p_enableDefaultToolTip, p_isOptionsField, p_fontName, 8, p_columns);
        this.m_maxLength = p_maxLength;
        if (p_disallowChars != null)
        {
            //For some reason in the config file the disallow chars string is being translated 
            //in XML format, i.e. '&' is written as '&amp;'
            m_disallowChars = Translator.defaultTranslate (3, p_disallowChars);
        }
        else
        {
            m_disallowChars = null;
        }
    }

    public boolean isValidString (String text)
    {
        // Length is counted in UTF-16 chars and the bound is inclusive; text must not be null.
        return (text.length() <= m_maxLength);
    }
    
    public boolean isValidChar (char aChar)
    {
        // Matches single chars, so a disallowed character outside the BMP cannot be matched.
        return (m_disallowChars == null || m_disallowChars.indexOf (aChar) < 0);
    }

}
