package pnm.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * This class was implemented in order to avoid repetitive
 * code in customization panels. This class takes constraints
 * and adds component already parameterized to containers.
 */
public class GridBagLayoutAdder {

    /**
     * One shared constraints object; GridBagLayout copies the constraints when a component is
     * added, which is why the methods are synchronized and the object can be reused.
     */
    static GridBagConstraints m_gridBag = new GridBagConstraints();

    /**
     * Adds caomponent to co-ordinates specified. If those are
     * less than zeros it means that component should be
     * added as last element to its origin row/column
     *
     * @param container
     * @param component
     * @param i_gridx
     * @param i_gridy
     * @param d_weightx
     * @param d_weighty
     * @param i_gridheight
     * @param i_gridwidth
     * @param i_anchor
     * @param i_ifill
     * @param i_insets_top
     * @param i_insets_left
     * @param i_insets_bottom
     * @param i_insets_right
     * @param i_ipady
     */
    public static synchronized void add(Container container,
                                        Component component,
                                        int i_gridx,
                                        int i_gridy,
                                        double d_weightx,
                                        double d_weighty,
                                        int i_gridheight,
                                        int i_gridwidth,
                                        int i_anchor,
                                        int i_ifill,
                                        int i_insets_top,
                                        int i_insets_left,
                                        int i_insets_bottom,
                                        int i_insets_right,
                                        int i_ipady) {

        GridBagLayoutAdder.m_gridBag.gridx = i_gridx;

        // Only -1 is translated to RELATIVE, and only for gridy; gridx and other negative values
        // are passed as they are.
        if (i_gridy == -1) {
            GridBagLayoutAdder.m_gridBag.gridy = GridBagConstraints.RELATIVE;
        }
        else {
            GridBagLayoutAdder.m_gridBag.gridy = i_gridy;
        }

        GridBagLayoutAdder.m_gridBag.weightx = d_weightx;
        GridBagLayoutAdder.m_gridBag.weighty = d_weighty;
        GridBagLayoutAdder.m_gridBag.gridheight = i_gridheight;
        GridBagLayoutAdder.m_gridBag.gridwidth = i_gridwidth;
        GridBagLayoutAdder.m_gridBag.fill = i_ifill;
        GridBagLayoutAdder.m_gridBag.anchor = i_anchor;

        // A new Insets each call, so earlier adds never share an Insets instance.
        GridBagLayoutAdder.m_gridBag.insets = new Insets(i_insets_top,
                i_insets_left,
                i_insets_bottom,
                i_insets_right);

        // ipadx is not set in this overload and keeps whatever the last call left on the shared
        // object.
        GridBagLayoutAdder.m_gridBag.ipady = i_ipady;

        container.add(component, GridBagLayoutAdder.m_gridBag);
    } // add(...)

    /**
     * Adds caomponent to co-ordinates specified. If those are
     * less than zeros it means that component should be
     * added as last element to its origin row/column
     *
     * @param container
     * @param component
     * @param i_gridx
     * @param i_gridy
     * @param d_weightx
     * @param d_weighty
     * @param i_gridheight
     * @param i_gridwidth
     * @param i_anchor
     * @param i_ifill
     * @param i_insets_top
     * @param i_insets_left
     * @param i_insets_bottom
     * @param i_insets_right
     * @param i_ipadx
     * @param i_ipady
     */
    public static synchronized void add(Container container,
                                        Component component,
                                        int i_gridx,
                                        int i_gridy,
                                        double d_weightx,
                                        double d_weighty,
                                        int i_gridheight,
                                        int i_gridwidth,
                                        int i_anchor,
                                        int i_ifill,
                                        int i_insets_top,
                                        int i_insets_left,
                                        int i_insets_bottom,
                                        int i_insets_right,
                                        int i_ipadx,
                                        int i_ipady) {

        GridBagLayoutAdder.m_gridBag.gridx = i_gridx;

        // Same -1 handling as the shorter overload.
        if (i_gridy == -1) {
            GridBagLayoutAdder.m_gridBag.gridy = GridBagConstraints.RELATIVE;
        }
        else {
            GridBagLayoutAdder.m_gridBag.gridy = i_gridy;
        }

        GridBagLayoutAdder.m_gridBag.weightx = d_weightx;
        GridBagLayoutAdder.m_gridBag.weighty = d_weighty;
        GridBagLayoutAdder.m_gridBag.gridheight = i_gridheight;
        GridBagLayoutAdder.m_gridBag.gridwidth = i_gridwidth;
        GridBagLayoutAdder.m_gridBag.fill = i_ifill;
        GridBagLayoutAdder.m_gridBag.anchor = i_anchor;

        GridBagLayoutAdder.m_gridBag.insets = new Insets(i_insets_top,
                i_insets_left,
                i_insets_bottom,
                i_insets_right);

        // Sets both paddings, so nothing is carried over from an earlier call.
        GridBagLayoutAdder.m_gridBag.ipadx = i_ipadx;
        GridBagLayoutAdder.m_gridBag.ipady = i_ipady;

        container.add(component, GridBagLayoutAdder.m_gridBag);
    } // add(...)

    /**
     * allows to change parameters in grid bag layout without
     * adding anything to container. This allows to prepare
     * layout parameters without necessity of having any
     * container in hand.
     *
     * @param i_gridx
     * @param i_gridy
     * @param i_gridwidth
     * @param i_gridheight
     * @param d_weightx
     * @param d_weighty
     * @param i_anchor
     * @param i_fill
     * @param o_insets
     * @param i_ipadx
     * @param i_ipady
     */
    public static synchronized void add(int i_gridx,
                                        int i_gridy,
                                        int i_gridwidth,
                                        int i_gridheight,
                                        double d_weightx,
                                        double d_weighty,
                                        int i_anchor,
                                        int i_fill,
                                        Insets o_insets,
                                        int i_ipadx,
                                        int i_ipady) {

        // Nothing is added here; the next add call overwrites most of these fields, so this is
        // mainly useful with direct access to m_gridBag from the package.
        GridBagLayoutAdder.m_gridBag.gridx = i_gridx;
        GridBagLayoutAdder.m_gridBag.gridy = i_gridy;
        GridBagLayoutAdder.m_gridBag.gridwidth = i_gridwidth;
        GridBagLayoutAdder.m_gridBag.gridheight = i_gridheight;
        GridBagLayoutAdder.m_gridBag.weightx = d_weightx;
        GridBagLayoutAdder.m_gridBag.weighty = d_weighty;
        GridBagLayoutAdder.m_gridBag.anchor = i_anchor;
        GridBagLayoutAdder.m_gridBag.fill = i_fill;
        // The caller's Insets object is stored as given, not copied.
        GridBagLayoutAdder.m_gridBag.insets = o_insets;
        GridBagLayoutAdder.m_gridBag.ipadx = i_ipadx;
        GridBagLayoutAdder.m_gridBag.ipady = i_ipady;
    } // add(...)
} // class GridBagLayoutAdder
