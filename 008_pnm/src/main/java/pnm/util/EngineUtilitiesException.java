package pnm.util;

/**
 * Carries a fatal flag next to the message; callers read it with getErrorType().
 */
public class EngineUtilitiesException extends Exception {

    /**
     * Holds information about wheter exception is
     * fatal. Fatal exception is an error that cannot
     * be recovered and usully is resulring
     * fro mwrong usage on code or some
     * part of the code not beeing available
     */
    private boolean m_isFatal;

    /**
     * User friendly exception constructor
     * @param p_strException
     */
    public EngineUtilitiesException(String p_strException) {
        super(p_strException);
        // A message-only constructor treats the error as fatal by default.
        m_isFatal = true;
    }

    /**
     * used to create exception object
     * if p_isFatal is true than we deal with
     * fatal exception. If set to false it is
     * non fatal exception.
     * @param p_isFatal
     * @param p_strException
     */
    public EngineUtilitiesException(boolean p_isFatal,
                                    String p_strException) {
        super(p_strException);
        m_isFatal = p_isFatal;
    }

    /**
     * returns description of the error
     * @return
     */
    public String getErrorDescription() {
        // Same text as getMessage(); null if the exception was built with a null message.
        return super.getMessage();
    }

    /**
     * returns information  about error type
     * true in case of error is fatal
     * false if error is non fatal
     * @return
     */
    public boolean getErrorType() {
        // true means fatal, false means non-fatal.
        return m_isFatal;
    }

}
