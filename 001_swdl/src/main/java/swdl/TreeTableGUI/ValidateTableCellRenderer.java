package swdl.TreeTableGUI;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Class ValidateTableCellRenderer
 *
 * ValidateTableCellRenderer Class renders the validation table cells,
 * coloring the text according to its status keyword.
 *
 **/
@SuppressWarnings("serial")
class ValidateTableCellRenderer
extends DefaultTableCellRenderer
{
    /**
     * Class Pair
     *
     * Class that creates a data pair that consists of a text
     * description and a color as found in ObjectNode class constants.
     *
     **/
    class Pair
    {
        /**
         * The constructor stores only a String in m_key and a Color in m_color, so the getter
         * casts cannot fail.
         */
        private Object m_key;
        private Object m_color;

        /**
         * Constructor Pair creates a pair consisting of the
         * requested String and Color.
         *
         * @param key org.lang.String
         *                 Textual description of the pair.
         *
         * @param color Color
         *                Displayable RGB Color
         *
         **/
        public Pair(String key, Color color)
        {
            // A null key becomes a fixed placeholder and a null colour the default colour, so
            // matching never sees null.
            m_key = key;
            m_color = color;
            if (m_key == null)
                m_key = "!@#$%";
            if (m_color == null)
                m_color = ObjectNode.DEFAULT_COLOR;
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
            return (String) m_key;
        }


        /**
         * Method getColor retrieves the portion of the pair that
         * is a color description.
         *
         * @return Color
         *           Color associated with the text.
         *
         **/
        public Color getColor()
        {
            return (Color) m_color;
        }
    }


    /**
     * Checked in order, and the first prefix that matches wins; a more specific key must come
     * before a shorter key it starts with.
     */
    Pair[] m_pairs;

    /**
     * ValidateTableCellRenderer Constructor creates a colored list
     * of strings encountered during validate processing.
     *
     * The list maps text prefixes (failure, warning, etc.) to colors.
     * An example of a Pair value follows -- the first is the key and
     * the second the color,
     *
     *   new Pair("Fail", ObjectNode.FAIL_COLOR),
     *
     **/
    public ValidateTableCellRenderer()
    {
        m_pairs = new Pair[] {
            new Pair("Fail",ObjectNode.FAIL_COLOR),
            new Pair("Split", ObjectNode.FAIL_COLOR),
            new Pair("Warning",ObjectNode.WARNING_COLOR),
            new Pair("Not Available",ObjectNode.WARNING_COLOR),
            new Pair("Success",ObjectNode.SUCCESS_COLOR),
            new Pair("Connection Problem",ObjectNode.VERSION_TABLE_ERROR_COLOR)
            };
    }

    /**
     * Method getTableCellRendererComponent 
     * Sets the text color of a cell whose string value starts (ignoring case)
     * with one of the known status keywords; otherwise the table's foreground
     * color is used.
     *
     * @see DefaultTableCellRenderer
     * 
     * @param table JTable 
     *                Reference to the current Swing JTable being modified
     * 
     * @param obj Object 
     *              Object that is being processed for content
     * 
     * @param selected boolean 
     *                   Boolean value specifying whether or not table cell
     *                   is selected
     *                          
     * @param focus boolean
     *                Boolean value specifying whether or not the cell has focus
     * 
     * @param row int
     *               Row of the cell being displayed
     * 
     * @param col int
     *              Column of the cell being displayed
     * 
     * @return Component 
     *           Always returns this renderer component.
     * 
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object obj, boolean selected, boolean focus,
                                                   int row, int col)
    {
        // Non-String values such as Version get no keyword colour and use the table foreground.
        boolean setColor = false;
        String value = null;

        // If a bad object was specified exit
        if (obj == null)
        {
            setForeground(table.getForeground());
            return super.getTableCellRendererComponent(table, obj, selected, focus, row, col);
        }
        // If the object is a string then assign the local string to this string
        if (obj instanceof String)
            value = (String) obj;

        // If the string is non-null and a valid list of strings exists then
        // Attempt to match the string to the represented list of strings
        if (value != null && m_pairs != null)
        {
            for (int i=0; i<m_pairs.length; i++)
            {
                // Compares, ignoring case, the start of the cell text with the whole key, e.g.
                // "fail - highest channel" matches "Fail"; text shorter than the key never
                // matches.
                if (value.regionMatches(true,
                                        0,
                                        m_pairs[i].getString(),
                                        0,
                                        m_pairs[i].getString().length()) == true)
                {
                    // Set before calling the superclass, which keeps an explicitly set foreground
                    // for unselected cells.
                    setForeground( m_pairs[i].getColor() );
                    setColor = true;
                    break;
                }
            }
        }

        // If a color has not been set yet
        if (setColor == false)
            setForeground(table.getForeground());

        // Call superclass's getTableCellRendererComponent
        super.getTableCellRendererComponent(table, obj, selected, focus, row, col);

        // return a non-null object
        return this;
    }
}
