/*
 * Models a path as a tree of links whose text is produced by toString: constants return a fixed
 * string, property links read a system property at call time, and chains join their children in
 * the order they were added. A chain is itself a link, so chains can nest. Nothing is cached, so
 * each resolution reflects the system properties current at that moment.
 */
package pnm.util.path;

import java.util.LinkedList;
import java.util.ListIterator;

import pnm.util.PnmLogger;

public interface AbstractPathProvider {

    /**
     * ChainLink calls only toString on its elements, so an implementation's toString is its whole
     * contract.
     */
    public static interface Link {

        @Override
        public String toString();
    }

    /**
     * Concatenates the string values of its links in the order they were added.
     */
    public static class ChainLink implements Link {

        /**
         * The list is raw, but setNext is the only place that adds to it and it accepts only Link,
         * which keeps the cast in toString valid.
         */
        private LinkedList m_listChainLink = null;
        private static final PnmLogger LOG = PnmLogger.getPnmLogger(ChainLink.class);

        public ChainLink() {

            LOG.enter("ChainLink");
            m_listChainLink = new LinkedList();
            LOG.exit("ChainLink");
        } // ChainLink

        /**
         * Appends a link to the chain; null links are logged and skipped.
         *
         * @param chainLink
         */
        public ChainLink setNext(final Link chainLink) {

            LOG.enter("setNext");

            if (null != chainLink) {
                this.m_listChainLink.addLast(chainLink);
            } else {
                LOG.error("setNext() - Empty element was provided! It was not added to the list!");
            } // if

            LOG.exit("setNext");
            // Returning this lets a chain be built in one expression, and the order of the calls
            // is the order of the output.
            return this;
        } // setNext

        @Override
        public String toString() {

            StringBuffer sLinkValue = new StringBuffer();
            ListIterator li = null;

            LOG.enter("toString");

            li = this.m_listChainLink.listIterator();
            while (li.hasNext()) {
                // A child that resolves to null, such as an unset property link with no default,
                // is appended by StringBuffer as the text null.
                sLinkValue.append(((Link)(li.next())).toString());
            } // while

            LOG.exit("toString");
            return sLinkValue.toString();
        } // toString
    }

    /**
     * Resolves to the value of a system property, optionally with a default.
     */
    public static class PropertiesLink implements Link {

        private String m_sName = null;
        private String m_sDefault = null;
        private static final PnmLogger LOG = PnmLogger.getPnmLogger(PropertiesLink.class);

        /**
         * @param sName
         */
        public PropertiesLink(final String sName) {

            LOG.enter("PropertiesLink");
            this.m_sName = sName;
            LOG.exit("PropertiesLink");
        } // PropertiesLink

        /**
         * @param sName
         * @param sDefault
         */
        public PropertiesLink(final String sName, final String sDefault) {

            LOG.enter("PropertiesLink");
            this.m_sName = sName;
            this.m_sDefault = sDefault;
            LOG.exit("PropertiesLink");
        } // PropertiesLink

        @Override
        public String toString() {

            LOG.enter("toString");
            LOG.exit("toString");
            // With no default, the one-argument lookup returns null when the property is unset;
            // with a default, that default is returned instead.
            return (null == this.m_sDefault ? System.getProperty(this.m_sName) : System.getProperty(this.m_sName, this.m_sDefault));
        } // toString
    }

    /**
     * Resolves to a fixed string value.
     */
    public static class ConstantLink implements Link {

        private String m_sLinkvalue = null;
        private static final PnmLogger LOG = PnmLogger.getPnmLogger(ConstantLink.class);

        /**
         * @param sLinkValue
         */
        public ConstantLink(final String sLinkValue) {

            LOG.enter("ConstantLink");
            this.m_sLinkvalue = sLinkValue;
            LOG.exit("ConstantLink");
        } // ConstantLink

        @Override
        public String toString() {

            LOG.enter("toString");
            LOG.exit("toString");
            // Returns the value exactly as given, with no trimming or null check.
            return this.m_sLinkvalue;
        } // toString
    }
}
