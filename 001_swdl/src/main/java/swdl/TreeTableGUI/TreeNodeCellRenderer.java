package swdl.TreeTableGUI;

import java.awt.Component;
import java.awt.MediaTracker;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Class TreeNodeCellRenderer
 * Class used to specify the renderer used for the tree portion of the tree table.
 * An example of the different objects tree can be:
 * Site
 *    LSS
 *       Array
 *          Device
 *
 **/
class TreeNodeCellRenderer 
extends DefaultTreeCellRenderer 
{
    /**
     * Class Pair
     * Class that creates a data pair that consists of a text
     * description and a device type number.
     **/
    class Pair
    {
        /**
         * Both fields are typed Object but the constructor only ever stores a String here and an
         * Integer in m_integer, so the casts in the getters cannot fail.
         */
        private Object m_string;
        private Object m_integer;

        /**
         * Constructor Pair creates a pair consisting of the
         * requested String and Integer.
         *
         * @param string org.lang.String
         *                 Textual description of the pair.
         *
         * @param integer Integer
         *                  Numeric representative of the pair
         *
         **/
        public Pair(String string, Integer integer)
        {
            // A null description is replaced by a fixed placeholder and a null number by 0, so
            // getString and getInteger never return null and the lookups in the renderer never
            // meet a null key.
            m_string = string;
            m_integer = integer;
            if (m_string == null)
                m_string = "!@#$%";
            if (m_integer == null)
                m_integer = new Integer(0);
        }

        /**
         * Method getString retrieves the portion of the pair that
         * is a textual description.
         *
         * @return org.lang.String
         *           Text description of this Pair.
         *
         **/
        public String getString()
        {
            return (String) m_string;
        }

        /**
         * Method getInteger retrieves the portion of the pair that
         * is a numeric value.
         *
         * @return Integer
         *           Numeric value of this Pair.
         *
         **/
        public Integer getInteger()
        {
            return (Integer) m_integer;
        }

    }


    /**
     * Needed because DefaultTreeCellRenderer is Serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Holds only icons that loaded completely, keyed by the pair's text; a type whose image failed
     * to load has no entry, and its lookup returns null.
     */
    Hashtable<String,ImageIcon> m_hashIcons;
    /**
     * Maps a device type number to an icon name; each name is also the base of its image file,
     * e.g. "LSS" loads images/LSS.gif. The order only matters if two pairs share a number, in
     * which case the first match wins. -100 ("disabled") is not looked up by number here but by
     * name for disabled nodes.
     */
    Pair[] m_pairs;

    public TreeNodeCellRenderer()
    {
        m_hashIcons = new Hashtable<String,ImageIcon>();

        m_pairs = new Pair[] {
            new Pair("disabled",new Integer(-100)),
            new Pair("PSC",new Integer(3)),
            new Pair("ISR",new Integer(4)),
            new Pair("SSC",new Integer(1)),
            new Pair("CM",new Integer(2)),
            new Pair("LSS",new Integer(0)),
            new Pair("HPDSC",new Integer(5)),
            new Pair("HPDBR",new Integer(6)),
            new Pair("CONVSC",new Integer(7))};

        String szPath = "";
        URL url = null;
        ImageIcon icon;
        
        // Loop through the images listed in m_pairs, create the icons and
        // store all successfully loaded icons into a hashtable by their
        // textual description
        for (int i=0; i<m_pairs.length; i++)
        {
            // Reset on each pass so the status check below never sees the previous image's icon.
            icon = null;
            
            // Name of the image file to acquire
            szPath = "images/" + m_pairs[i].getString() + ".gif";
            
            // Acquire the resource url for the requested image file name
            url = VersionItem.class.getResource(szPath);
            
            // If the resource is not found, attempt to load the file
            // from the current working directory
            if (url == null)
            {
                // NOTE: If the image file is also not found in the current
                //       directory, no warning is displayed; nodes of that
                //       type are simply shown without the icon.
                icon = new ImageIcon(szPath);
            }
            else
            {
                // The image is looked up relative to VersionItem's package, so the images folder
                // must sit beside that class on the classpath.
                icon = new ImageIcon(url);
            }

            // If the image was successfully loaded then store the new image
            // by its textual description into a hashtable for use later.
            if (icon.getImageLoadStatus() == MediaTracker.COMPLETE)
            {
                // The description is the pair's text, so it tells which type an icon belongs to.
                icon.setDescription(m_pairs[i].getString());
                m_hashIcons.put(m_pairs[i].getString(),icon);
            }
        }
    }

    /**
     * The getTreeCellRendererComponent determines a node's device type
     * and then assigns an icon that has already been loaded to that node.
     * To be loaded, the image file must be available either as a resource
     * or under the current working directory as images/<name>.gif.  This
     * method will also set the text color of disabled nodes.
     *
     * @see TreeCellRenderer
     * @param tree JTree
     *               Reference to the current Swing Jtree being modified
     *
     * @param value Object
     *                Object that is being processed for content
     *
     * @param sel boolean
     *              Boolean value specifying whether or not node is selected
     *
     * @param expanded boolean
     *                   Boolean value specifying whether or not node is expanded
     *
     * @param leaf boolean
     *               Boolean value specifying whether or not node is a leaf node
     *
     * @param row int
     *               Row location of the current node
     *
     * @param hasFocus boolean
     *                Boolean value specifying whether or not node has focus
     *
     * @return Component
     *           This renderer component.
     *
     **/
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        // Let the default renderer set up the text, colors and default icons
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        // 0 is also the number of the "LSS" pair, but it is only compared after being replaced by
        // the node's own type.
        int nDeviceType = 0;
        boolean colorAssigned = false;
        ObjectNode node = null;
        ImageIcon icon = null;
 
        // If the object being processed is null then return ...
        if (value == null)
            return this;
        
        // If the object being processed is of type ObjectNode then
        // assign the passed value to node
        if (value instanceof ObjectNode)
        {
            // Any other value type gets only what the superclass renders: its text with the
            // default leaf and folder icons.
            node = (ObjectNode) value;
        }


       /*******************************************************
        *  If node is valid *and* node is disabled
        *    Set Disabled colors
        *    Set image icon
        * Else If node is valid *and* m_pairs is valid
        *    retrieve device type from node and its icon
        *******************************************************/
        if (node != null && node.isEnabled() == false)
        {
            // Set the color of the cell (text) to a disabled color
            setForeground(ObjectNode.DISABLED_COLOR);

            // Retrieve the icon associated with a disabled item
            icon = m_hashIcons.get("disabled");
            
            // Identify that an icon was selected
            colorAssigned = true;  
        }
        else if (node != null && m_pairs != null)
        {
            // A type with no matching pair, or whose icon did not load, keeps the default icon set
            // by the superclass.
            nDeviceType = node.getdeviceType();

            // Find a match to the device type by comparing the integer
            // value against an integer pair
            for (int i=0; i<m_pairs.length; i++)
            {
                if (nDeviceType == m_pairs[i].getInteger().intValue())
                {
                    // Retrieve the icon associated with the device type
                    icon = m_hashIcons.get(m_pairs[i].getString());
                    
                    // Identify that an icon was selected
                    colorAssigned = true;  
                    
                    // Exit the loop
                    break;
                }
            }
        }

        // If it worked, display the icon associated with the
        // determined device type
        if (icon != null && colorAssigned)
            setIcon(icon);
        
        // Return this component
        return this;
    }
}
