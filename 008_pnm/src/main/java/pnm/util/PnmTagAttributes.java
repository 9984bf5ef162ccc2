package pnm.util;

import org.xml.sax.Attributes;

/**
 * Implemented by the classes that XML tags map to, so they can read their own tag attributes when
 * the element starts.
 */
public interface PnmTagAttributes

   {
   /***************************************************************************
    * Method Name: setAttributes()
    *
    * <p> Called by PnmXMLHandler when it starts a tag whose class (looked up
    *     in the system properties by tag name) implements this interface.
    *     The implementer picks out the tag attributes it cares about.
    *
    * @param attrs XML tag attributes.
    *
    **************************************************************************/

   public void setAttributes(Attributes attrs);

   }



// End of PnmTagAttributes.java
