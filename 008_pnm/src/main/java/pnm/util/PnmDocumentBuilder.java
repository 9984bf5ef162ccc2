package pnm.util;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class PnmDocumentBuilder {


    /**
     * Externalized logging i/f
     */
    private static final PnmLogger LOG =
            PnmLogger.getPnmLogger(PnmDocumentBuilder.class);

    private static DocumentBuilderFactory c_oDocumentBuilderFactory = null;


    /**
     * Factory method for document builder object
     * @return
     */
    public static DocumentBuilder getDocumentBuilder() {
        LOG.enter("getDocumentBuilder");

        // The factory is created once and kept; not synchronized, so concurrent first calls may
        // each create one.
        if (null == c_oDocumentBuilderFactory) {
            c_oDocumentBuilderFactory = DocumentBuilderFactory.newInstance();

            // do not resolve external entities
            try {
                // Both features are switched off before any builder is made, so every builder made
                // later inherits the setting.
                c_oDocumentBuilderFactory.setFeature(
                        "http://xml.org/sax/features/external-general-entities", false);
                c_oDocumentBuilderFactory.setFeature(
                        "http://xml.org/sax/features/external-parameter-entities", false);
            } // try
            catch (ParserConfigurationException p_oParserConfigurationException) {
                // If a parser does not support these features, the factory is kept anyway with
                // only a warning.
                LOG.warn("getDocumentBuilder - Unable to disable external entities ",
                        p_oParserConfigurationException);
            } // catch ParserConfigurationException
        } // if null == c_oDocumentBuilderFactory

        DocumentBuilder oDocumentBuilder = null;
        try {
            // A new builder on every call, since DocumentBuilder instances are not thread-safe.
            oDocumentBuilder = c_oDocumentBuilderFactory.newDocumentBuilder();
        } // try
        catch (ParserConfigurationException p_oParserConfigurationException) {
            LOG.error("getDocumentBuilder - Configuration Exception ",
                    p_oParserConfigurationException);
        } // catch ParserConfigurationException

        LOG.exit("getDocumentBuilder");

        // If the builder could not be made, this returns null.
        return oDocumentBuilder;
    } // getDocumentBuilder
} // class PnmDocumentBuilder
