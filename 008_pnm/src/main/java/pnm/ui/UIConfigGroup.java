package pnm.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.Translator;

/**
 * Has the AWT components needed for a column of identifier labels on the left side, 
 * and types of management fields on the right side to change values.
 * It is used to keep all the components for a subset of fields on the 
 * same tab seperated from the rest.
 * Only the label and fields need to be declared and/or constructed by the caller.
 */
public class UIConfigGroup 
	implements Constants {

	/**
	 * File identifier for logging
	 */
	private static final String FILE = "UIConfigGroup";

	/**
	 * c_indicators - array of indicator icons, indexed by indicator type
	 * (0 clear, 1 modified, 2 error, 3 new row, 4 new row error)
	 */
	private static ImageIcon[] c_indicators = new ImageIcon[5];
	static {
	    // Index order must match the indicator types in setIndicator(): 0 clear, 1 modified, 2
	    // error, 3 new row, 4 new row error.
	    c_indicators[1] = UIConstants.MODIFIED_ICON;
	    c_indicators[0] = UIConstants.CLEAR_ICON;
	    c_indicators[2] = UIConstants.ERROR_ICON;
	    c_indicators[3] = UIConstants.NEW_ROW_ICON;
	    c_indicators[4] = UIConstants.NEW_ROW_ERROR_ICON;
	}

	/**
	 *Indicates whether the fields in this group are editable
	 */
	private boolean m_isEditable = true;

	/**
	 * Base Swing component for this group
	 */
	private JPanel m_panel;
	
	/**
	 * Default constructor for UIConfigGroup class. 
	 * @param title Title of the tab this is going in.
	 */
	public UIConfigGroup(String title) {

		/* Lay out this tabs components in a column within the passed
		 * get container handle. */
		m_bag = new GridBagLayout();
		// Labels take grid columns 0 and 1 and fields start at column 2; field rows have weightx
		// 100, so fields take spare width and labels keep their size.
		m_labelConstraints = new GridBagConstraints();
		m_labelConstraints.insets = new Insets(1,3,1,3);
		m_labelConstraints.anchor = GridBagConstraints.WEST;
		m_labelConstraints.gridx = 0;
		m_labelConstraints.gridy = 0;
		m_labelConstraints.weightx = 0.0;
		m_labelConstraints.weighty = 0.0;
		m_labelConstraints.gridheight = 1;
		m_labelConstraints.gridwidth = 2;
		m_labelConstraints.fill = GridBagConstraints.NONE;
		m_componentConstraints = new GridBagConstraints();
		m_componentConstraints.insets = new Insets(1,3,1,3);
		m_componentConstraints.anchor = GridBagConstraints.WEST;
		m_componentConstraints.gridx = 2;
		m_componentConstraints.gridy = 0;
		// Spare width goes to the main component, not to the label or extra components.
		m_componentConstraints.weightx = 100.0;
		m_componentConstraints.weighty = 0.0;
		m_componentConstraints.gridheight = 1;
		m_componentConstraints.gridwidth = 1;
		m_componentConstraints.fill = GridBagConstraints.HORIZONTAL;

		// Create the container; its preferred size is at least the one set by
		// setPreferredGridSize()
		m_panel = new JPanel(m_bag) {
			public Dimension getPreferredSize() {
				Dimension size = super.getPreferredSize();
				if (m_preferredGridSize != null) {
					size.width = Math.max(size.width, m_preferredGridSize.width);
					size.height = Math.max(size.height, m_preferredGridSize.height);
				}
				return size;
			}
		};
		if (title != null) {
			String translatedTitle = Translator.defaultTranslate(2, title);
			m_panel.setBorder(BorderFactory.createTitledBorder(translatedTitle));
		}
	}

	/**
	* Return the JPanel that will get added to the "Tab" 
	* when this group is on a tab.
	* @return Container that can be applied to a Tab.
	*/
	public Container getContainer() {
		return m_panel;
	}
	
	/**
	 * Return the table handle found on this tab, or null if there is none. 
	 * @return table handle
	 */
	public Object getTable() {
		return m_table;
	}

	/**
	 * Method that enables the group and the components of this group 
	 * if the parameter editable is true, and disables otherwise.
	 * @param editable Specifies whether the components in the group 
	 * should be enabled and editable.
	 */
	public void setEditable(boolean editable) {
		m_isEditable = editable;
		// Fields use setEnabled(), not setEditable(), so each field's own editable flag is kept
		// and still applies.
		Enumeration fields = m_fields.elements();
		while (fields.hasMoreElements()) {
			((UIConfigField)fields.nextElement()).setEnabled(editable);
		}
		if (m_table != null) {
			m_table.setEnabled(editable);
		}
		Enumeration buttons = m_buttons.elements();
		while (buttons.hasMoreElements()) {
			((UIButton)buttons.nextElement()).setEnabled(editable);
		}
	}
	
	//////////////////////////////////////////////////////////////////////
	// Private Instance Data
	//////////////////////////////////////////////////////////////////////
	//
	/* Used by the group to layout its components ... */
	private GridBagLayout m_bag;
	private GridBagConstraints m_labelConstraints;
	private GridBagConstraints m_componentConstraints;

	/* List of fields contained in group */
	private Vector<UIConfigField> m_fields = new Vector<UIConfigField>();
	private Vector<UIButton> m_buttons = new Vector<UIButton>();
	private UIConfigTable m_table = null;
	private JPanel m_buttonPanel;

	/* In case we want to listen for this groups focus gained events */
	private UIFocusGainedListener m_focusListener = null;

	/* Preferred size of the group set by setPreferredGridSize, null if none */
	private Dimension m_preferredGridSize = null;

	//////////////////////////////////////////////////////////////////////
	// Operations
	//////////////////////////////////////////////////////////////////////

	/**
	 * Attach a listener to this group which will be notified when the 
	 * whole tab becomes active. Additionally, any fields added to this 
	 * group will have this listener added to them so when any one of 
	 * them get focus, they will send the same signal.
	 * @param listener Object to be notified when a field in this containter gains focus.
	 */
	public void setFocusListener (UIFocusGainedListener listener) { 

	    // Maintain listener with group
		m_focusListener = listener;
		
		// Have to add listener to each field as there's no event bubbling in swing
		Enumeration fields = m_fields.elements();
		// Fields added later get the listener in addField(); this loop covers fields already
		// there.
		while (fields.hasMoreElements()) {
		    ((UIConfigField)fields.nextElement()).addUIFocusListener(m_focusListener);
		}

		// Also add listener to each button
		Enumeration buttons = m_buttons.elements();
		while (buttons.hasMoreElements()) {
		    ((UIButton)buttons.nextElement()).addUIFocusListener(m_focusListener);
		}

		// Also observe the focus of a table already added
		if (m_table != null) {
		    m_table.setUIFocusListener(m_focusListener);
		}
	}
	
	/**
	 * Used to add a field to the UIConfigGroup.
	 * @param newField UIConfigField that is a fully constructed, clean 
	 * gui object with a label attached already.
	 */
	public void addField(UIConfigField newField) {

		// A null field is ignored.
		if (null != newField) {
			// Layout the label and field in this field group
			layoutFieldsComponents(newField);

			// Add the config field to the group
			m_fields.addElement(newField);

			// Set editable state for the field
			newField.setEnabled(m_isEditable);
	
			// Fields added after setFocusListener() get the listener here so every field reports
			// focus.
			if (m_focusListener != null) {
                newField.addUIFocusListener(m_focusListener);
			}
		}
	}

	/**
	 * Adds one row to the UIConfigGroup holding the given elements side by side:
	 * UIConfigGroups (their panels) and UIConfigFields (label and component).
	 * The fields are added to this group's fields.
	 * @param elements UIConfigGroup and UIConfigField objects, left to right.
	 */
	public void addFields(Vector elements) {

		JPanel row = new JPanel(new GridBagLayout());
		GridBagConstraints cons = new GridBagConstraints();
		cons.insets = new Insets(1,3,1,3);
		cons.anchor = GridBagConstraints.NORTHWEST;
		cons.gridy = 0;

		Enumeration list = elements.elements();
		while (list.hasMoreElements()) {
			Object element = list.nextElement();
			if (element instanceof UIConfigGroup) {
				cons.weightx = 100.0;
				cons.fill = GridBagConstraints.BOTH;
				row.add(((UIConfigGroup)element).getContainer(), cons);
			}
			else if (element instanceof UIConfigField) {
				UIConfigField field = (UIConfigField)element;
				if (field.hasLabel() && field.getLabel() != null) {
					cons.weightx = 0.0;
					cons.fill = GridBagConstraints.NONE;
					row.add(field.getLabel(), cons);
				}
				cons.weightx = 100.0;
				cons.fill = GridBagConstraints.HORIZONTAL;
				row.add(field.getComponent(), cons);

				m_fields.addElement(field);
				field.setEnabled(m_isEditable);
				if (m_focusListener != null) {
					field.addUIFocusListener(m_focusListener);
				}
			}
		}

		// The row spans the whole width of the group
		GridBagConstraints rowConstraints = new GridBagConstraints();
		rowConstraints.insets = new Insets(1,3,1,3);
		rowConstraints.anchor = GridBagConstraints.WEST;
		rowConstraints.gridx = 0;
		rowConstraints.gridy = m_componentConstraints.gridy;
		rowConstraints.weightx = 100.0;
		rowConstraints.gridwidth = GridBagConstraints.REMAINDER;
		rowConstraints.fill = GridBagConstraints.HORIZONTAL;
		m_bag.setConstraints(row, rowConstraints);
		m_panel.add(row);

		// Increment row counter
		m_labelConstraints.gridy += 1;
		m_componentConstraints.gridy += 1;
	}

	/**
	 * Sets the preferred size of the group; the group is never given less than
	 * its fields need.
	 * @param width preferred width in pixels
	 * @param height preferred height in pixels
	 */
	public void setPreferredGridSize(int width, int height) {
		m_preferredGridSize = new Dimension(width, height);
	}

	/**
	 * Adds button to the UIConfigGroup. All buttons are aligned at the bottom 
	 * of the form underneath the accompanying fields. More than one button 
	 * can be added to the row of buttons by successively calling this method.
	 * @param newButton Button to be added.
	 */
	public void addButton(UIButton newButton) {

		// Check to see if a button areas been added yet
		if (m_buttonPanel == null) {
			// First create the panel to put the buttons on
			m_buttonPanel = new JPanel(new FlowLayout());
			// Next set up the constraints for display of the panel
			GridBagConstraints bottomConstraints = new GridBagConstraints();
			bottomConstraints.insets = new Insets(1,3,1,3);
			bottomConstraints.anchor = GridBagConstraints.WEST;
			bottomConstraints.gridx = 0;
			// The button panel goes on the current row, once; later buttons join it but still move
			// the row counter down.
			bottomConstraints.gridy = m_componentConstraints.gridy;
			bottomConstraints.weightx = 100.0;
			bottomConstraints.gridwidth = GridBagConstraints.REMAINDER;
			bottomConstraints.fill = GridBagConstraints.HORIZONTAL;
			// Add the panel to the container and set the constraints
			m_bag.setConstraints(m_buttonPanel, bottomConstraints);
			m_panel.add(m_buttonPanel);
		}

		// Do the actually addition of the button at this point
		newButton.setEnabled(m_isEditable);
		m_buttonPanel.add(newButton);
		m_buttons.addElement(newButton);

        // Add button as focus listener, if button type applies to this group
        if (m_focusListener != null) {
            newButton.addUIFocusListener(m_focusListener);
        }   
             
		// Increment row counter
		m_labelConstraints.gridy += 1;
		m_componentConstraints.gridy += 1;
	}
	
	/**
	 * Clears all the fields in this group to their default value.
	 */
	public void clearFields() {
		// Clear each field in clearFields Vector
		Enumeration fields = m_fields.elements();
		while (fields.hasMoreElements()) {
			((UIConfigField)fields.nextElement()).clear();
		}
	}

	//////////////////////////////////////////////////////////////////////
	// Private Operations
	//////////////////////////////////////////////////////////////////////

	/**
	 * Adds component to the group and sets up the appropriate
	 * layout constraints.
	 * @param newField the field to be laid out
	 */
	private void layoutFieldsComponents(UIConfigField newField) {

		if (null != newField) {
			
			Component newComponent = newField.getComponent();
			Vector<UIComponentIfc> additionalComponents = 
			    newField.getAdditionalComponents();
			Component modWrapper = newComponent;

			// These UI components have to be put in a JScrollPane
			if (newField instanceof UITextArea) {
				// A text area is wrapped so it can scroll; the wrapper, not the area, is added to
				// the panel.
				modWrapper = new JScrollPane(newComponent);
			}

			// Attach the label of the field to the group
			if (newField.hasLabel()) {
				Component newLabel  = (newField).getLabel();
				if (newLabel != null) {
					// One constraints object is reused for every row; setConstraints() copies it,
					// so later changes do not move components already added.
					m_bag.setConstraints(newLabel, m_labelConstraints);
					m_panel.add(newLabel);
				}
				else {
					Audit.error(FILE, "Cannot layout null label");
				}
			}
			
			// Attach component to group and then do any additional layout work
			if (modWrapper != null) {
			    // With no extra components the field spans the rest of the row; otherwise it takes
			    // one column, leaving space for the extras.
			    if (additionalComponents != null &&
			        !additionalComponents.isEmpty()) {
			        // Some additional field will be added
					m_componentConstraints.gridwidth = 1;
			    } else {
			        // Just this field is being added
					m_componentConstraints.gridwidth = GridBagConstraints.REMAINDER;
			    }
				m_bag.setConstraints(modWrapper, m_componentConstraints);
				m_panel.add(modWrapper);
			} else {
				Audit.error(FILE, "Cannot layout null component");
			}

			// Iterate through any additional UI components in this field
			if (additionalComponents != null) {
			    // Iterate through all additional components to be added
			    Enumeration components = additionalComponents.elements();
			    while (components.hasMoreElements()) {
			        UIComponentIfc nextComponent = 
			            (UIComponentIfc)(components.nextElement());
			        // Each extra goes one column right of the previous one, e.g. a field with two
			        // extras fills columns 2, 3 and 4.
			        m_componentConstraints.gridx += 1;
					m_componentConstraints.weightx = 0.0;
					m_componentConstraints.fill = GridBagConstraints.NONE;
					Component extra = nextComponent.getComponent();
					m_bag.setConstraints(extra,m_componentConstraints);
					m_panel.add(extra);
			    }
			}

			// Reset values of m_componentConstraints for any further additions
			m_componentConstraints.gridx = 2;
			// Reset at the end of each row, since the extras changed gridx, weightx and fill.
			m_labelConstraints.gridy += 1;
			m_componentConstraints.gridy += 1;
			m_componentConstraints.weightx = 100.0;
			m_componentConstraints.fill = GridBagConstraints.HORIZONTAL;
		}
	}

	/**
	 * Gets the ImageIcon indicator stored at a specific index in an 
	 * array of indicator images
	 * @param index The index of the indicator image in the array 
	 * to be returned.
	 * @return The ImageIcon at index specified by index parameter
	 */	
	public static ImageIcon getIndicator(int index) {
		// Valid only for 0 to 4; other indexes throw.
		return c_indicators[index];
	}
	 

	/**
	 * Adds table to UIConfigGroup.
	 * @param newTable Table to be added.
	 */
	public void addTable(UIConfigTable newTable) {

		// Set the table UI object and set its editable status
		m_table = newTable;
		m_table.setEnabled(m_isEditable);

		// Layout the table as a widget spanning the container
		GridBagConstraints tableConstraints = new GridBagConstraints();
		tableConstraints.insets = new Insets(1,3,1,3);
		tableConstraints.anchor = GridBagConstraints.WEST;
		tableConstraints.gridx = 0;  
		// The table takes a full row at the current row.
		tableConstraints.gridy =  m_componentConstraints.gridy;
		tableConstraints.weightx = 100.0;
		tableConstraints.gridwidth = GridBagConstraints.REMAINDER;
		tableConstraints.fill = GridBagConstraints.HORIZONTAL; 

		// Make up a JPane to hold the table
		JScrollPane m_tableScroller = new JScrollPane(m_table);
		m_table.setScrollPaneHandle (m_tableScroller);  

		// Add the table to the tab
		m_bag.setConstraints(m_tableScroller, tableConstraints);
		m_panel.add(m_tableScroller);
 

        // Observe the focus of the table as well
        if (m_focusListener != null) {
        	m_table.setUIFocusListener(m_focusListener);
        }
        
		// Increment row counter ...
		m_labelConstraints.gridy += 1;
		m_componentConstraints.gridy += 1;
		
	}

	/**
	 * Adds the table column header labels to UIConfigGroup.
	 * @param labels Labels for the table columns.
	 */
	public void addHeader(String[] labels) {

		// Layout the header as a widget spanning multiple grid columns
		GridBagConstraints headerConstraints = new GridBagConstraints();
		headerConstraints.insets = new Insets(1,3,1,3);
		headerConstraints.anchor = GridBagConstraints.WEST;
		headerConstraints.gridx = 0;  
		headerConstraints.gridy =  m_componentConstraints.gridy;
		headerConstraints.weightx = 100.0;
		headerConstraints.fill = GridBagConstraints.HORIZONTAL; 

		// Add each table column header
		for (int i = 0; i < labels.length; i++) {
			// create a label for this column header
			UILabel newHeader = new UILabel(
					Translator.defaultTranslate(2, labels[i]),
							SwingConstants.CENTER);
			newHeader.setBackground(Color.black);
			newHeader.setForeground(Color.lightGray);
			newHeader.setOpaque(true);
		
			m_bag.setConstraints(newHeader, headerConstraints);
			m_panel.add(newHeader);	
			// The first header spans the label columns 0 and 1, so the next header starts at
			// column 2 with the fields.
			if (i == 0) {
				headerConstraints.gridx += 2;
			} else {
				headerConstraints.gridx += 1;
			}
		}
 

		// Increment row counter ...
		m_labelConstraints.gridy += 1;
		m_componentConstraints.gridy += 1;
		
	}
}
