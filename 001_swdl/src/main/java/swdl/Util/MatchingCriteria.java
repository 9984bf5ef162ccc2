package swdl.Util;

import java.io.File;

/**
 * A criterion that strings (paths) or files are matched against: either a preset on the first
 * or last character of a path, or a file name pattern with the wildcards '*' and '?'
 * (case is ignored).
 */
public class MatchingCriteria
{
    /** the first character of the path is one to strip (blank or quote) */
    public static final int LEADING_JUNK = 2;
    /** the last character of the path is one to strip (blank, quote or separator) */
    public static final int TRAILING_JUNK = 3;

    protected static final String LEADING_JUNK_CHARS = " \t\"'";
    protected static final String TRAILING_JUNK_CHARS = " \t\"'/\\";

    /**
     * Preset 0 means pattern mode. Any preset other than 2 or 3 also falls to the pattern.
     */
    protected int m_preset = 0;
    protected String m_pattern = null;

    public MatchingCriteria(int preset)
    {
        m_preset = preset;
    }

    public MatchingCriteria(String pattern)
    {
        m_pattern = pattern;
    }

    public boolean matches(String s)
    {
        // A null or empty string never matches, not even "*".
        if (s == null || s.length() == 0)
            return false;
        switch (m_preset)
        {
            case LEADING_JUNK:
                return LEADING_JUNK_CHARS.indexOf(s.charAt(0)) != -1;
            case TRAILING_JUNK:
                return TRAILING_JUNK_CHARS.indexOf(s.charAt(s.length() - 1)) != -1;
            default:
                // Both sides are lowercased, so "*.GIF" matches "a.gif".
                return m_pattern != null && wildcardMatch(m_pattern.toLowerCase(), 0, s.toLowerCase(), 0);
        }
    }

    /**
     * Matches the name of the file.
     */
    public boolean matches(File f)
    {
        return matches(f.getName());
    }

    protected static boolean wildcardMatch(String p, int pi, String s, int si)
    {
        while (pi < p.length())
        {
            char c = p.charAt(pi);
            if (c == '*')
            {
                // '*' tries every split of the rest, from empty up to the whole remainder. k runs
                // up to s.length() so the star may match nothing.
                for (int k = si; k <= s.length(); k++)
                {
                    if (wildcardMatch(p, pi + 1, s, k))
                        return true;
                }
                return false;
            }
            // '?' needs exactly one character.
            if (si >= s.length() || (c != '?' && c != s.charAt(si)))
                return false;
            pi++;
            si++;
        }
        // Once the pattern is used up, it is a match only if the string is used up too.
        return si == s.length();
    }
}
