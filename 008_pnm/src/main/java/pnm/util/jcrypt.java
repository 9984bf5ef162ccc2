package pnm.util;

import org.apache.commons.codec.digest.UnixCrypt;

/**
 * Unix crypt(3): DES-based one-way hash of a password, as stored for password fields.
 * The work is done by commons-codec's UnixCrypt.
 */
public final class jcrypt
{
    /**
     * Only static use; there are no instances.
     */
    private jcrypt()
    {
    }

    /**
     * @param salt the salt; its first two characters are used
     * @param original the text to hash
     * @return the 13-character hash, starting with the two salt characters
     */
    public static String crypt(String salt, String original)
    {
        // A salt shorter than two characters throws StringIndexOutOfBoundsException here, and
        // characters past the second are ignored.
        return UnixCrypt.crypt(original, salt.substring(0, 2));
    }
}
