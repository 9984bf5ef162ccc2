package css.core.util;

/**
 * Error codes of the CSS core, shared by the classes that implement it.
 */
public interface CssErrorCodes
{
}
