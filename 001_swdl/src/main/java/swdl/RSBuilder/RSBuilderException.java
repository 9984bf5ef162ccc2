package swdl.RSBuilder;

/**
 * Title: RSBuilderException
 * Description: Thrown when building the RadioSystem of a subsystem fails.
 */
public class RSBuilderException extends Exception
{
    /**
     * A fixed serialVersionUID keeps serialized instances compatible across builds of this class.
     */
    private static final long serialVersionUID = 1L;

    public RSBuilderException(String msg)
    {
        super(msg);
    }
}
